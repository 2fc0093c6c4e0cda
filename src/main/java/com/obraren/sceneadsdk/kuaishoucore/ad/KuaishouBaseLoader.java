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
 * The base of the Kuaishou loaders: a load runs once the source has started the SDK, with a scene for the slot id.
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
            loadNext();
            loadFailStat(StringDecoder.decode(""));
        }
    }

    /** A scene for this loader's slot id; a slot id that is not a number gives a scene without one. */
    protected KsScene.Builder buildSceneBuilder() {
        long posId = 0;
        try {
            posId = Long.parseLong(positionId);
        } catch (NumberFormatException ignored) {
        }
        return new KsScene.Builder(posId);
    }
}
