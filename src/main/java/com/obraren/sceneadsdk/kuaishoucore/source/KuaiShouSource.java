/*
 * Ad source backed by KsAdSDK; the personal recommendation flag is passed straight through as a
 * boolean.
 */
package com.obraren.sceneadsdk.kuaishoucore.source;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

import strings.codec.runtime.StringDecoder;

public class KuaiShouSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // The base init runs only when KsAdSDK.init reports success, so a failed SDK init leaves
        // the base setup undone.
        if (KsAdSDK.init(context, new SdkConfig.Builder().appId(params.getKuaiShouAppId()).build())) {
            super.init(context, params);
        }
    }

    @Override
    public void personalEnable(boolean isOpen) {
        KsAdSDK.setPersonalRecommend(isOpen);
    }
}
