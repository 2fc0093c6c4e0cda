/*
 * Ad source backed by TTAdSdk. init passes the CSJ app id from SceneAdParams to the SDK and then
 * runs the base AdSource init; personalEnable pushes a personal_ads_type setting.
 */
package com.obraren.sceneadsdk.csjcore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

import strings.codec.runtime.StringDecoder;

public class CSJSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // Only the app id is set on this config, and the SDK call comes before super.init.
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(params.getCsjAppId()).build());
        super.init(context, params);
    }

    /**
     * 穿山甲以 personal_ads_type 设置个性化推荐：0 屏蔽，1 不屏蔽
     */
    @Override
    public void personalEnable(boolean isOpen) {
        // A new config is built on each call, holding a one-element JSON array string: isOpen true
        // gives the value "1" and false gives "0".
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data("[{\"name\":\"personal_ads_type\",\"value\":\"" + (isOpen ? 1 : 0) + "\"}]").build());
    }
}
