/*
 * Stands in for a banner slot in the loader chain. Once initialization finishes, loadAfterInit
 * records a load failure with code -100 and hands the request to the next loader, so no ad request
 * is ever made.
 */
package com.obraren.sceneadsdk.baiducore.loader;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

import strings.codec.runtime.StringDecoder;

/**
 * 已废弃的广告，加载时直接上报失败并加载下一个。
 *
 * @deprecated 本类废弃
 */
@Deprecated
public class BaiduBannerLoader extends AdLoader {

    private final AtomicBoolean loadedFlag = new AtomicBoolean(false);

    public BaiduBannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public boolean isSupportCache() {
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        // This only reveals the caller-supplied banner container; nothing is rendered into it
        // here.
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadAfterInit() {
        // The numeric failure code goes with the message into the stats. loadNext must follow so
        // the request moves on to the following source instead of ending at this slot.
        loadFailStat(-100, StringDecoder.decode(""));
        loadNext();
    }
}
