/*
 * Ad source that initialises the Baidu Mobads SDK with the app id from SceneAdParams before
 * running the base AdSource init.
 */
package com.obraren.sceneadsdk.baiducore;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

import strings.codec.runtime.StringDecoder;

public class BaiduSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        new BDAdConfig.Builder().setAppsid(params.getBaiduAppId()).build(context).init();
        super.init(context, params);
    }

    @Override
    public void personalEnable(boolean isOpen) {
        // The flag is inverted: turning personalised ads on means not limiting them.
        MobadsPermissionSettings.setLimitPersonalAds(!isOpen);
    }
}
