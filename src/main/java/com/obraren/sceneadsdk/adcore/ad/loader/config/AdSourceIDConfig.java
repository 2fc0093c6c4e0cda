/*
 * Holds one platform's credentials as sent by the server, and lists the non-empty ones for use as
 * ids.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端下发的广告平台 id 配置
 */
public class AdSourceIDConfig {

    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;

    public List<String> toList() {
        // Keeps the order appId, appKey, appSecret and skips null or empty values. For example,
        // appId "a", appKey null and appSecret "s" give ["a", "s"].
        List<String> keys = new ArrayList<>();
        for (String key : new String[]{appId, appKey, appSecret}) {
            if (!TextUtils.isEmpty(key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    @Override
    public String toString() {
        // Platform followed by the list's text, e.g. platform "p" with ids [a, s] prints "p[a,
        // s]".
        return platform + toList();
    }
}
