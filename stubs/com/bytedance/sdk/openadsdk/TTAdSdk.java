// Stand-in for the CSJ ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk): init keeps the app id of its
// config, and the data of an update (the personal-ads setting); hands out the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    /** The app id of the last init, for a host or a test to read. */
    public static String initAppId;
    /** The data of the last config update, for a host or a test to read. */
    public static String updatedData;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        initAppId = config.appId;
    }

    public static void updateAdConfig(TTAdConfig config) {
        updatedData = config.data;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
