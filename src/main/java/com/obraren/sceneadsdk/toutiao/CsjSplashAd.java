/*
 * Loads a splash ad from the ad SDK, places its view in the caller's container, and can shrink it
 * into a small floating click-eye view. createSplashSlot picks the slot: a custom one sized to the
 * container when useIcon is set from the position config, otherwise the base loader's slot. Both
 * loading and getBiddingToken use this choice. On load, the ad is stored, its media extra info
 * recorded and click eye set up if enabled. The load is then reported and the download and
 * interaction listeners are bound. Errors and the 5000 ms load timeout both fall through to
 * loadNext. SplashClickEyeListener and the shared ClickEyeManager instance carry the floating view
 * from the SDK's click-eye animation start to its finish and cleanup.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import strings.codec.runtime.StringDecoder;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲开屏广告
 */
public class CsjSplashAd extends BiddingTtAdLoader {
    /** 广告加载好后将广告对象保存 */
    private TTSplashAd splashAd;
    /** 是否使用ClickEye */
    private boolean useIcon;
    /**
     * Created in showClickEye and read by the click callback to remove the floating view. It stays
     * null when useIcon is off or the context is not an Activity.
     */
    private CsjSplashAd.SplashClickEyeListener clickEyeListener;
    /**
     * Holds the shared ClickEyeManager instance once showClickEye has run with an Activity
     * context.
     */
    private ClickEyeManager clickEyeManager;

    public CsjSplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
        // Read once at construction, so click eye stays on or off for this loader's lifetime.
        useIcon = positionConfigItem.isUseIcon();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable{
        // Reads the field from the splash ad's own class. Reflection failures propagate through
        // the throws clause.
        Field mediaExtraField = splashAd.getClass().getDeclaredField(StringDecoder.decode(""));
        mediaExtraField.setAccessible(true);
        Object mediaExtra = mediaExtraField.get(splashAd);
        Method getMapMethod = mediaExtra.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getMapMethod.invoke(mediaExtra);
    }

    @Override
    protected Object getReflectedAdObject(){
        // Returns null until a load has succeeded.
        return splashAd;
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only when it has no parent yet, so a repeated show does not attach it
        // twice. Without params or a container, nothing is added.
        if (splashAd != null && splashAd.getSplashView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(splashAd.getSplashView());
            }
        }
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        // The slot comes from the same choice getBiddingToken uses, so a bid token fits this
        // request.
        AdSlot adSlot = createSplashSlot();
        //加载开屏广告
        createAdNative().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int errCode, String errMsg) {
                loadNext();
                loadFailStat(errCode + StringDecoder.decode("") + errMsg);
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                splashAd = ad;

                handleMediaExtraInfo(splashAd.getMediaExtraInfo());

                // Click eye is set up before onAdLoaded fires and before the interaction listener
                // is bound.
                if (useIcon) {
                    LogUtils.logw(AD_LOG_TAG, StringDecoder.decode(""));
                    showClickEye(splashAd, splashAd.getSplashView());
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // 绑定下载监听
                splashAd.setDownloadListener(new AdDownloadListener(CsjSplashAd.this));
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                        // A click removes the floating view, if one was created, and clears the
                        // reference so later clicks skip the removal.
                        if (clickEyeListener != null && clickEyeListener.clickEyeView != null) {
                            TTSplashUtil.removeFromParent(clickEyeListener.clickEyeView);
                            clickEyeListener.clickEyeView = null;
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over both run the support check first. Skip is then
                        // reported as a close, while time-over is reported as video finish.
                        checkClickEyeSupport();
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        checkClickEyeSupport();
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                });

            }

            @Override
            public void onTimeout() {
                // The timeout, 5000 ms as passed below, is handled like an error: the next source,
                // then a failure record.
                loadNext();
                loadFailStat(StringDecoder.decode(""));
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        }, 5000);
    }

    /**
     * Acts only when useIcon is set. It logs whether the SDK supports click eye and, only in debug
     * builds, shows a toast when it does not.
     */
    private void checkClickEyeSupport() {
        if (useIcon) {
            boolean supportClickEye = TTSplashUtil.isSupportSplashClickEye();
            String msg = StringDecoder.decode("") + supportClickEye;
            LogUtils.logw(null, msg);
            if (AdContext.isDebug()) {
                if (!supportClickEye) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * With useIcon, the slot starts at 1080x1920. It is then overridden by the container's
     * measured size, or by the app screen size when width or height is not positive. A null
     * container keeps 1080x1920. Example: a 1080x2000 container sends 1080x2000, while a 0x0
     * container not yet laid out sends the screen size. Without useIcon, the base createAdSlot is
     * used.
     */
    private AdSlot createSplashSlot() {
        AdSlot adSlot = null;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);

            // 设置ClickEye大小
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width > 0 && height > 0) {// 不能小于0
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }

            // On the click-eye path, the bid token is attached here when non-empty.
            if (!TextUtils.isEmpty(bidToken)) {
                builder.withBid(bidToken); //竞价广告需要
            }

            adSlot = builder.build();
        } else {
            adSlot = createAdSlot();
        }
        return adSlot;
    }

    @Override
    protected String getBiddingToken() {
        // Uses the same slot choice as loading, so the token matches the useIcon setting.
        return TTAdSdk.getAdManager().getBiddingToken(createSplashSlot(), true, 3);
    }

    /**
     * Needs a non-null ad, a non-null view and an Activity context. With any other context it only
     * logs an error, and no click eye is set up.
     */
    private void showClickEye(TTSplashAd ad, View splashView) {
        if (ad == null) {
            return;
        }
        if (splashView == null) {
            return;
        }
        if (context instanceof Activity) {//需要 Activity 的 context
            Activity activity = (Activity) context;
            // Assigned while being registered, so the click callback can later reach the floating
            // view it creates.
            ad.setSplashClickEyeListener(clickEyeListener = new SplashClickEyeListener(activity, ad, params.getBannerContainer(), params.isShouldShowTTSplashAnim()));

            // The shared manager is given the ad, its view and the window's decor view for the
            // later animation.
            clickEyeManager = ClickEyeManager.getInstance();
            // 元素装配
            clickEyeManager.attachSplashAd(ad, splashView, activity.getWindow().getDecorView());
        } else {
            LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
        }
    }

    /**
     * 开屏Click Eye功能监听
     */
    public static class SplashClickEyeListener implements ISplashClickEyeListener {

        /** 广告容器 **/
        private View container;
        // 小浮标 view
        private View clickEyeView;
        /**
         * A soft reference, so this listener alone does not keep the Activity from being
         * reclaimed.
         */
        private SoftReference<Activity> activityRef;
        private TTSplashAd splashAd;
        /**
         * Taken from params. When false, the animation start shows no floating view and the finish
         * removes none.
         */
        private boolean shouldShowAnim;

        public SplashClickEyeListener(Activity activity, TTSplashAd splashAd, View container, boolean shouldShowAnim) {
            activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.shouldShowAnim = shouldShowAnim;
        }

        // 展示小浮标
        private void showClickEyeView() {
            // If the activity was reclaimed, or there is no ad or no container, no floating view
            // is built.
            if (activityRef.get() == null) {
                return;
            }
            if (splashAd == null) {
                return;
            }
            if (container == null) {
                return;
            }
            // 获取浮标管理器
            ClickEyeManager mgr = ClickEyeManager.getInstance();
            // 展示viewGroup
            ViewGroup viewGroup = activityRef.get().findViewById(android.R.id.content);

            // The manager animates the container into the activity's content view and returns the
            // floating view. It is kept so a click or the finish callback can remove it. When the
            // animation ends, the SDK is told it finished.
            clickEyeView = mgr.startClickEyeAnimation(container, viewGroup, viewGroup, new ClickEyeManager.ClickEyeAnimationListener() {
                @Override
                public void onAnimationStep(int step) {
                }

                @Override
                public void onAnimationFinish() {
                    if (splashAd != null) {
                        splashAd.splashClickEyeAnimationFinish();
                    }
                }
            });
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            // 开启ClickEye浮标层展示
            if (shouldShowAnim) {
                showClickEyeView();
            }
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {

            ClickEyeManager mgr = ClickEyeManager.getInstance();

            // The support flag was stored earlier by isSupportSplashClickEye.
            boolean hasShowClickEye = mgr.isSupportClickEye();
            // 需要动画且浮窗已展示时，移除浮标
            if (shouldShowAnim && hasShowClickEye) {
                LogUtils.logi(null, StringDecoder.decode(""));
                TTSplashUtil.removeFromParent(clickEyeView);
            }
            // The manager is cleared on every finish, whether or not a floating view was removed.
            mgr.clear();
        }

        @Override
        public boolean isSupportSplashClickEye(boolean showEye) {
            // Records the SDK's flag on the shared manager and returns false to the SDK whatever
            // showEye is.
            ClickEyeManager.getInstance().setSupportClickEye(showEye);
            return false;
        }
    }
}
