/*
 * Reads device and app facts for SDK reporting: user agents, first install time, developer and USB
 * debug switches, a system-setting flag, the last network location and the IMEI. Each getter
 * stands alone and reads platform state on every call. The settings readers treat a missing
 * setting as off, and the location and IMEI getters return null instead of throwing when
 * permission is lacking.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.obraren.sceneadsdk.adcore.core.AdContext;

import strings.codec.runtime.StringDecoder;

/**
 * SDK 上报的设备信息：UA、安装时间、调试设置、位置、IMEI
 */
public class Machine {

    public static String getUserAgentWeb() {
        // Uses the Context from AdContext rather than a parameter, so AdContext must hold a
        // context before this is called.
        return WebSettings.getDefaultUserAgent(AdContext.getContext());
    }

    public static String getUserAgentHttp() {
        // The JVM http.agent property, which is null if it is not set.
        return System.getProperty("http.agent");
    }

    public static long getInstallTime(Context context) {
        try {
            // firstInstallTime is in milliseconds since the epoch; the result is 0 if the app's
            // own package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isOpenDevelopmentSettings(Context context) {
        // The default of 0 means a missing setting reads as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isOpenUsbDebug(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    /**
     * 是否开启了华为多屏协同
     */
    public static boolean isOpenHwShare(Context context) {
        // Any nonzero value of this system setting counts as enabled, and a missing setting reads
        // as 0.
        return Settings.System.getInt(context.getContentResolver(), StringDecoder.decode(""), 0) != 0;
    }

    /**
     * 最后已知的经纬度；无位置或无定位权限时返回 null
     */
    public static double[] getLocation(Context context) {
        // Only the coarse location permission is checked; without it, null is returned before
        // LocationManager is touched.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider's cached fix is read, and no new fix is requested.
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // The array holds latitude first, then longitude.
        return location == null ? null : new double[]{location.getLatitude(), location.getLongitude()};
    }

    /**
     * IMEI；应用无权读取时返回 null
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI(Context context) {
        try {
            // Uses the deprecated getDeviceId; a SecurityException from a missing permission
            // becomes null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
