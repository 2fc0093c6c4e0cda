/*
 * Fails on every load: loadNext passes control to the group's next loader, then a load error is
 * logged so the item still shows up in the error statistics. Showing does nothing.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 没有平台能加载的配置项的加载器：只携带该配置项的统计信息，加载必定失败
 */
public class FallbackAdLoader extends AdLoader {

    public FallbackAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        // load has already armed the timeout; loadNext cancels it, so no second, timeout failure
        // is logged.
        loadNext();
        loadFailStat(StringDecoder.decode(""));
    }

    @Override
    protected void doShow(Activity activity) {
    }
}
