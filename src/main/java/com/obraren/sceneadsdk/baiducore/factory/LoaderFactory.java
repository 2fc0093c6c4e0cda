/*
 * Chooses which ad loader to build for one ad source and ad position. A single static method first
 * checks that the source's type string matches the one decoded constant this factory serves, then
 * maps the position's numeric ad type to one concrete loader class. Every loader gets the same six
 * constructor arguments, passed through unchanged. When the source type differs or the ad type has
 * no case, the method returns null, so callers must be ready for no loader at all.
 */
package com.obraren.sceneadsdk.baiducore.factory;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baiducore.loader.BaiduFeedLoader;
import com.obraren.sceneadsdk.baiducore.loader.BaiduBannerLoader;
import com.obraren.sceneadsdk.baiducore.loader.BaiduDeprecatedStubLoader;
import com.obraren.sceneadsdk.baiducore.loader.BaiduFeedAd;
import com.obraren.sceneadsdk.baiducore.loader.BaiduFeedVideoAd;
import com.obraren.sceneadsdk.baiducore.loader.BaiduFullScreenAd;
import com.obraren.sceneadsdk.baiducore.loader.BaiduNativeInteractionAd;
import com.obraren.sceneadsdk.baiducore.loader.BaiduNativeLoader;
import com.obraren.sceneadsdk.baiducore.loader.BaiduNativeVideoLoader;
import com.obraren.sceneadsdk.baiducore.loader.BaiduRewardVideoLoader;
import com.obraren.sceneadsdk.baiducore.loader.InterstitialAdWorker;
import com.obraren.sceneadsdk.baiducore.loader.RewardVideoAdWorker;
import com.obraren.sceneadsdk.baiducore.loader.SplashAdWorker;

import strings.codec.runtime.StringDecoder;

public class LoaderFactory {

    /**
     * A null adSource becomes an empty source string and a null positionConfigItem becomes ad type
     * -1, so neither throws here. Type -1 always reaches the default branch and ends as null.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        String sourceCode = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        // Only a source whose type equals this decoded constant is handled; any other source skips
        // the switch entirely and gets null.
        if (sourceCode.equals(StringDecoder.decode(""))) {

                // Each listed ad type number picks exactly one loader class; for example, type 4
                // builds a BaiduFeedLoader and type 7 a BaiduFeedVideoAd. Types 1 and anything
                // above 14 have no case.
                switch (adType) {

                    case 2:
                        return new BaiduFullScreenAd(context, adSource, positionConfigItem, adListener, params, sceneAdId);

                    case 3:
                        return new InterstitialAdWorker(context, adSource, positionConfigItem, adListener, params, sceneAdId);

                    case 5:
                        return new RewardVideoAdWorker(context, adSource, positionConfigItem, adListener, params, sceneAdId);

                    case 6:
                        return new BaiduRewardVideoLoader(context, adSource, positionConfigItem, adListener, params, sceneAdId);

                    case 4:
                        return new BaiduFeedLoader(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                    case 7:
                        return new BaiduFeedVideoAd(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                    case 8:
                        return new BaiduFeedAd(context, adSource, positionConfigItem, adListener, params, sceneAdId);


                    case 9:
                        return new SplashAdWorker(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                    case 10:
                        return new BaiduBannerLoader(context, adSource, positionConfigItem, adListener, params, sceneAdId);

                    case 11:
                        return new BaiduNativeLoader(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                    case 12:
                        return new BaiduNativeInteractionAd(context, adSource, positionConfigItem, adListener, params, sceneAdId);
                    case 13:
                        return new BaiduNativeVideoLoader(context, adSource, positionConfigItem, adListener, params, sceneAdId);

                    case 14:
                        return new BaiduDeprecatedStubLoader(context, adSource, positionConfigItem, adListener, params, sceneAdId);

                    // An unlisted ad type does not throw; it falls through to the null return
                    // below.
                    default:
                        break;
                }
        }

        // Null is the shared result for a non-matching source and for an unknown ad type, so the
        // two cases cannot be told apart from the return value.
        return null;
    }
}
