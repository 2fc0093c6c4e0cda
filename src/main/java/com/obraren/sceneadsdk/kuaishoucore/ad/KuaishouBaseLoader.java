/*
 * Base for KsAdSDK loaders. loadAfterInit goes straight to the subclass hook. The hook wraps its
 * request in runIfSdkReady, so when the source is not ready, loading moves to the next loader and
 * a load failure is recorded. buildSceneBuilder turns this loader's position id into the numeric
 * id that KsScene needs.
 */
package com.obraren.sceneadsdk.kuaishoucore.ad;

import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.kwad.sdk.api.KsScene;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 快手加载器基类：广告源初始化 SDK 后才加载，按代码位 id 构建 scene
 */
public abstract class KuaishouBaseLoader extends AdLoader {

    public KuaishouBaseLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        loadAfterInitNormalOrS2S();
    }

    protected abstract void loadAfterInitNormalOrS2S();

    protected void runIfSdkReady(Runnable load) {
        if (getSource().isReady()) {
            load.run();
        } else {
            // loadNext runs first, then the failure stat is recorded.
            loadNext();
            loadFailStat(StringDecoder.decode(""));
        }
    }

    /** 按本加载器的代码位 id 构建 scene；代码位 id 不是数字时不带 id */
    protected KsScene.Builder buildSceneBuilder() {
        // A parse failure leaves 0, so id "12a" gives a builder for position 0 while "1234" gives
        // 1234.
        long posId = 0;
        try {
            posId = Long.parseLong(positionId);
        } catch (NumberFormatException ignored) {
        }
        return new KsScene.Builder(posId);
    }
}
