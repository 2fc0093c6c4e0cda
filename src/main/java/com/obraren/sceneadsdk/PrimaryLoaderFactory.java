/*
 * Chooses a loader for one position config item. It first checks that the item's ad source is of
 * the one type this factory serves, then switches on the item's ad type to build the matching
 * loader, passing the same six arguments through unchanged. Callers get null both when the source
 * is of another type and when the ad type has no case, so the two outcomes look the same to them.
 */
package com.obraren.sceneadsdk;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.toutiao.CsjFeedAd;
import com.obraren.sceneadsdk.toutiao.CsjFullScreenVideoAd;
import com.obraren.sceneadsdk.toutiao.CsjNativeAd;
import com.obraren.sceneadsdk.toutiao.CsjSplashAd;
import com.obraren.sceneadsdk.toutiao.ExpressBannerAd;
import com.obraren.sceneadsdk.toutiao.ExpressBannerAd2;
import com.obraren.sceneadsdk.toutiao.ExpressDrawFeedAd;
import com.obraren.sceneadsdk.toutiao.FullScreenVideoAd2;
import com.obraren.sceneadsdk.toutiao.InteractionVideoAd;
import com.obraren.sceneadsdk.toutiao.NativeAd2;
import com.obraren.sceneadsdk.toutiao.RewardVideoAd2;
import com.obraren.sceneadsdk.toutiao.RewardVideoAd3;
import com.obraren.sceneadsdk.toutiao.TtExpressAdLoader;
import com.obraren.sceneadsdk.toutiao.TtInteractionAdLoader;

import strings.codec.runtime.StringDecoder;

/**
 * 穿山甲的加载器工厂，每个配置项都先问它。广告类型取 AdSourceTypeOldDataManagement 中穿山甲的表；
 * 样式与表中类型不同的加载器自己给出 getAdSourceType()
 */
public class PrimaryLoaderFactory {

    /** 配置项对应的穿山甲加载器，没有时返回 null */
    public static AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem config, IAdListener listener, AdWorkerParams params, String position) {
        // A null source is mapped to an empty type, so the comparison below never dereferences it.
        String sourceType = source != null ? source.getSourceType() : "";
        // Any source whose type differs from this factory's decoded key gets no loader, whatever
        // its ad type.
        if (!sourceType.equals(StringDecoder.decode(""))) {
            return null;
        }
        // Ad types without a case here, such as 3, 9 to 11, 13, 14, 18, 19, 22 or any unknown
        // value, fall to default and give null. For example, both items in the example run's
        // config have adType 2 and so would get a RewardVideoAd3.
        switch (config.getAdType()) {
            case 1:
                return new TtInteractionAdLoader(context, source, config, listener, params, position);
            // Types 2 and 17 are separate cases that build different reward video loaders,
            // RewardVideoAd3 and RewardVideoAd2.
            case 2:
                return new RewardVideoAd3(context, source, config, listener, params, position);
            case 4:
                return new CsjFeedAd(context, source, config, listener, params, position);
            case 5:
                return new CsjFullScreenVideoAd(context, source, config, listener, params, position);
            case 6:
                return new TtExpressAdLoader(context, source, config, listener, params, position);
            case 7:
                return new CsjSplashAd(context, source, config, listener, params, position);
            case 8:
                return new ExpressDrawFeedAd(context, source, config, listener, params, position);
            case 12:
                return new CsjNativeAd(context, source, config, listener, params, position);
            case 15:
                return new InteractionVideoAd(context, source, config, listener, params, position);
            case 16:
                return new FullScreenVideoAd2(context, source, config, listener, params, position);
            case 17:
                return new RewardVideoAd2(context, source, config, listener, params, position);
            // Types 20 and 21 likewise map to two distinct banner loaders, ExpressBannerAd and
            // ExpressBannerAd2.
            case 20:
                return new ExpressBannerAd(context, source, config, listener, params, position);
            case 21:
                return new ExpressBannerAd2(context, source, config, listener, params, position);
            case 23:
                return new NativeAd2(context, source, config, listener, params, position);
            default:
                return null;
        }
    }
}
