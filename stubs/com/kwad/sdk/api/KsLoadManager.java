// Stand-in for the Kuaishou ad SDK's KsLoadManager: each load answers at once through its listener, with ads made
// from the KsScene (slot id, ad count, width), or with an error when the scene has no slot id.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class KsLoadManager {
    static final int ERROR_NO_POS_ID = 40003;
    static final String ERROR_NO_POS_ID_MSG = "posId is empty";

    KsLoadManager() {
    }

    private static boolean noPosId(KsScene scene) {
        return scene == null || scene.getPosId() == 0;
    }

    /**
     * Always makes max(adNum, 1) ads, so an adNum of 3 gives three and 0 gives one, whereas the
     * real SDK returns only the ads it gets back, which can be fewer.
     */
    private static <T> List<T> ads(KsScene scene, Function<KsScene, T> maker) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < Math.max(scene.getAdNum(), 1); i++) {
            list.add(maker.apply(scene));
        }
        return list;
    }

    /**
     * No network request is made: the listener is called on the caller's thread before the load
     * method returns, unlike the real SDK, which loads over the network and answers later.
     */
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (noPosId(scene)) {
            listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            return;
        }
        listener.onRequestResult(1);
        listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        if (noPosId(scene)) {
            listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            return;
        }
        listener.onNativeAdLoad(ads(scene, KsNativeAd::new));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (noPosId(scene)) {
            listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            return;
        }
        listener.onFeedAdLoad(ads(scene, KsFeedAd::new));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        if (noPosId(scene)) {
            listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            return;
        }
        listener.onDrawAdLoad(ads(scene, KsDrawAd::new));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (noPosId(scene)) {
            listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            return;
        }
        List<KsInterstitialAd> list = ads(scene, KsInterstitialAd::new);
        listener.onRequestResult(list.size());
        listener.onInterstitialAdLoad(list);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (noPosId(scene)) {
            listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            return;
        }
        List<KsFullScreenVideoAd> list = ads(scene, KsFullScreenVideoAd::new);
        listener.onFullScreenVideoResult(list);
        listener.onFullScreenVideoAdLoad(list);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (noPosId(scene)) {
            listener.onError(ERROR_NO_POS_ID, ERROR_NO_POS_ID_MSG);
            return;
        }
        List<KsRewardVideoAd> list = ads(scene, KsRewardVideoAd::new);
        listener.onRewardVideoResult(list);
        listener.onRewardVideoAdLoad(list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }
}
