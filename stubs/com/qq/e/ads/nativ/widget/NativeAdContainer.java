// Stand-in for the GDT ad SDK's native ad root view (com.qq.e.ads.nativ.widget.NativeAdContainer), a FrameLayout.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
