package com.obraren.sceneadsdk.gdtcore;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.qq.e.comm.managers.GDTAdSdk;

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
        GDTAdSdk.init(context, appId);
        super.init(context, params);
    }

    public String getAppId() {
        return appId;
    }
}
