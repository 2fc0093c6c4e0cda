/*
 * Two static checks: one asks ConnectivityManager whether the active network is available, and the
 * other scans the device's network interfaces for either of two names.
 */
package com.obraren.sceneadsdk.base.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import strings.codec.runtime.StringDecoder;

public class NetworkUtils2 {
    /**
     * 是否有网络
     */
    public static boolean isNetworkAvailable(final Context ctx) {
        // A missing context, service or active network each gives false instead of throwing.
        if (ctx == null) {
            return false;
        }
        ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(StringDecoder.decode(""));
        if (connManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isAvailable();
    }

    public static boolean hasNetworkInterface() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Names are compared exactly and case-sensitively, and the first match returns
                // true.
                if (intf.getName().equals(StringDecoder.decode("")) || intf.getName().equals(StringDecoder.decode(""))) {
                    return true;
                }
            }

        } catch (Exception e) {
            // Any exception while listing interfaces is printed, and the method then returns
            // false.
            e.printStackTrace();
        }

        return false;
    }
}
