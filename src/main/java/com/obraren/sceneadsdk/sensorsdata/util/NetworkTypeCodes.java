/*
 * Maps the current network type reported by NetworkUtils to a code string, with one code each for
 * 2G, 3G, 4G, Wi-Fi and Ethernet and a single fallback code for anything else.
 */
package com.obraren.sceneadsdk.sensorsdata.util;

import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeCodes {

    public static String getNetworkTypeCode(Context context) {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        String code;
        switch (type) {
            case NETWORK_2G:
                code = StringDecoder.decode("");
                break;
            case NETWORK_3G:
                code = StringDecoder.decode("");
                break;
            case NETWORK_4G:
                code = StringDecoder.decode("");
                break;
            case NETWORK_WIFI:
                code = StringDecoder.decode("");
                break;
            case NETWORK_ETHERNET:
                code = StringDecoder.decode("");
                break;
            // Every other NetworkType value lands here.
            default:
                code = StringDecoder.decode("");
        }
        return code;
    }

}
