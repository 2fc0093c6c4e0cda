// Stand-in for the GDT ad SDK's express ad size (com.qq.e.ads.nativ.ADSize): width and height in dp,
// a negative value being a ViewGroup.LayoutParams constant such as WRAP_CONTENT.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
