/*
 * Picks the concrete ad loader for one ad source and position. It first matches the source's type
 * string against a single decoded constant, then switches on the position's numeric ad type. A
 * null source or item falls back to an empty type and an ad type of -1, so neither throws here.
 * Both simply lead to a null result, and callers must treat null as meaning no loader exists for
 * that combination.
 */
package com.obraren.sceneadsdk.adapter;

import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告处理类工厂
 *
 */

public class AdLoaderFactory {

    /**
     * Every returned loader receives the same six arguments unchanged, so the factory only chooses
     * the class and adds no configuration of its own.
     */
    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestParameter, String sceneAdId) {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // A source of any other type skips the switch entirely and returns null.
        if (sourceType.equals(StringDecoder.decode("dXFj"))) {
            switch (adType) {
                // Types 3, 22 and 23 all map to the same native loader; for example an item with
                // ad type 22 yields a TencentNativeLoader just as type 3 does.
                case 3:
                    return new TencentNativeLoader(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
                case 22:
                    return new TencentNativeLoader(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
                case 23:
                    return new TencentNativeLoader(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
                case 6:
                    return new GdtRewardVideoAd(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
                case 7:
                    return new GdtNativeExpressAd(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
                case 8:
                    return new TencentSplashLoader(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
                case 9:
                    return new InterstitialAdWorker(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
                case 10:
                    return new GdtBannerAdLoader(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
                case 11:
                    return new GdtNativeAdWorker(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
                case 12:
                    return new GdtInterstitialVideoWorker(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
                case 13:
                    return new GdtRewardVideoWorker(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
                // Any other ad type, including the -1 used for a null position item, falls through
                // to the null return.
                default:
                    break;
            }
        }
        return null;
    }


}
