// Stand-in for the GDT ad SDK's entry point (com.qq.e.comm.managers.GDTAdSdk): init records the
// app id; the manager hands it back as the buyer id for server-side bidding.
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Map;

public class GDTAdSdk {
    private static final GDTAdSdk MANAGER = new GDTAdSdk();
    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    public String getBuyerId(Map<String, String> options) {
        return appId;
    }
}
