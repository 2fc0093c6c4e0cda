/*
 * Ad source backed by GDTAdSdk. init chooses the app id, preferring SceneAdParams and falling back
 * to the stored ad source config. It initialises the SDK with that id and then runs the base init;
 * getAppId exposes the chosen id.
 */
package com.obraren.sceneadsdk.gdtcore;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adsource.config.store.AdSourceConfigManager;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import strings.codec.runtime.StringDecoder;

public class GDTSource extends AdSource {

    private String appId;

    @Override
    public String getSourceType() {
        return StringDecoder.decode("dXFj");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        appId = params.getGdtAppId();
        // The config is looked up under the upper-cased source type.
        AdSourceIDConfig ids = AdSourceConfigManager.getInstance().getAdSourceConfig(getSourceType().toUpperCase());
        // Falls back only when the params id is null or empty and a stored config exists;
        // otherwise the params id is kept, even if it is empty.
        if (TextUtils.isEmpty(appId) && ids != null) {
            appId = ids.appId;
        }
        GDTAdSdk.init(context, appId);
        super.init(context, params);
    }

    @Override
    public void personalEnable(boolean isOpen) {
        // The mapping is inverted: isOpen true sets state 0, and false sets 1.
        GlobalSetting.setPersonalizedState(isOpen ? 0 : 1);
    }

    public String getAppId() {
        return appId;
    }
}
