/*
 * Picks the Kuaishou loader class that matches an ad source and a position's ad type. When the
 * source type matches the one handled value, the ad type number selects the loader; every other
 * combination returns null. Each loader receives the same six arguments unchanged.
 */
package com.obraren.sceneadsdk.kuaishoucore.source.ad.factory;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.kuaishoucore.ad.KsDrawAdapter;
import com.obraren.sceneadsdk.kuaishoucore.ad.KsFeedAdapter;
import com.obraren.sceneadsdk.kuaishoucore.ad.KsFullScreenVideoAdapter;
import com.obraren.sceneadsdk.kuaishoucore.ad.KsInterstitialLoader;
import com.obraren.sceneadsdk.kuaishoucore.ad.KsNativeAdapter;
import com.obraren.sceneadsdk.kuaishoucore.ad.KsSplashAdapter;
import com.obraren.sceneadsdk.kuaishoucore.ad.KuaishouRewardVideoLoader;

import strings.codec.runtime.StringDecoder;

public class AdLoaderFactory {
    /**
     * 根据广告源和广告位置创建广告
     */
    public static AdLoader create(final Context context, final AdSource adSource,
                                  final PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                  final AdWorkerParams params, String sceneAdId) {
        // A null adSource gives an empty type string and a null positionConfigItem gives -1, so
        // missing inputs do not throw here; -1 has no case and leads to the null return.
        String sourceType = adSource != null
                            ? adSource.getSourceType()
                            : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        // Only one source type is handled; any other type skips the switch.
        if (sourceType.equals(StringDecoder.decode(""))) {
            switch (adType) {
                case 1:
                    return new KuaishouRewardVideoLoader(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                case 2:
                    return new KsSplashAdapter(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                case 3:
                    return new KsNativeAdapter(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                case 4:
                    return new KsFeedAdapter(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                case 5:
                    return new KsFullScreenVideoAdapter(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                // Types 5 and 7 both map to the full-screen video adapter; values such as 6, 8 or
                // 11 reach default and give null.
                case 7:
                    return new KsFullScreenVideoAdapter(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                case 9:
                    return new KsInterstitialLoader(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                case 10:
                    return new KsDrawAdapter(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                default:
                    break;
            }
        }
        // Null means no loader exists for this source and type, so callers must check for it.
        return null;
    }
}
