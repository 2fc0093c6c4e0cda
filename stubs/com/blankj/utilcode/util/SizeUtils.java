// Stand-in for blankj utilcode's SizeUtils: pixels to dp.
package com.blankj.utilcode.util;

public final class SizeUtils {

    public static int px2dp(float pxValue) {
        return (int) (pxValue / Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
