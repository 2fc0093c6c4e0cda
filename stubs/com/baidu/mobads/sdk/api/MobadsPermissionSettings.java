// Stand-in for the Baidu ad SDK's privacy settings (com.baidu.mobads.sdk.api.MobadsPermissionSettings): keeps
// whether personal ads are limited.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    /** The last switch given, for a host or a test to read. */
    public static boolean limitPersonalAds;

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
