/*
 * Wraps one Tencent unified native ad item as the SDK's NativeAd, exposing its title, description,
 * images and icon and binding it to host views. Registration first looks for a NativeAdContainer
 * among the container's ancestors. If none is found, it inserts one holding a small blank view and
 * routes the first click view's clicks into it. Exposure and click events go to the base notify
 * methods. A video media view from getAdvancedView is bound only if getAdvancedView was called
 * before registering.
 */
package com.obraren.sceneadsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import strings.codec.runtime.StringDecoder;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

public class NativeAdWrapper extends NativeAd<NativeUnifiedADData> {

    private final String sceneAdId;
    private final String sourceType;
    private final String positionId;
    private VideoOption videoOption;

    private MediaView mediaView;

    public NativeAdWrapper(NativeUnifiedADData nativeUnifiedADData, String sceneAdId, String sourceType, String positionId, IAdListener adListener) {
        this(nativeUnifiedADData, null, sceneAdId, sourceType, positionId, adListener);
    }

    public NativeAdWrapper(NativeUnifiedADData nativeUnifiedADData, VideoOption videoOption, String sceneAdId, String sourceType, String positionId, IAdListener adListener) {
        super(nativeUnifiedADData, adListener);
        this.sceneAdId = sceneAdId;
        this.sourceType = sourceType;
        this.positionId = positionId;
        this.videoOption = videoOption;
    }

    /**
     * 15 dp converted to pixels once at class load; used as both sides of the blank click view.
     */
    private static final int clickViewSizePx = PxUtils.dip2px(15.0F);

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        // Looks up by reflection a NativeAd method with a decoded name that takes a ViewGroup and
        // a List. Only when that lookup fails does it fall back to the list-based doRegister with
        // the single click view.
        boolean hasDoRegister = false;
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            hasDoRegister = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (!hasDoRegister) {
            LogUtils.logw(null, StringDecoder.decode(""));
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            doRegister(adContainer, clickViewList);
        }
    }

    /**
     * Checks at most six ancestors, starting at the container's parent and stopping early at the
     * root. For example, a NativeAdContainer three levels up is found, one seven levels up is not,
     * and the container itself is never checked.
     */
    private NativeAdContainer findNativeAdContainer(ViewGroup adContainer) {
        ViewParent parent = adContainer.getParent();
        for (int i = 0; i <= 5; i++) {
            if (parent instanceof NativeAdContainer) {
                return (NativeAdContainer) parent;
            }
            if (parent == null) {
                break;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * The clicked view is ignored; the click is replayed on the blank view bound to the ad.
     */
    private static void performClick(View clickView, View view) {
        clickView.performClick();
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViewList) {
        // Despite the NonNull annotations, null or empty input returns without binding anything.
        if (adContainer == null || clickViewList == null || clickViewList.size() == 0) {
            return;
        }

        Context context = adContainer.getContext();


        // 查找广点通提供的NativeAdContainer
        NativeAdContainer nativeAdContainer = findNativeAdContainer(adContainer);
        List<View> bindViewList;
        // The new container fills the host container, and the blank view inside it is the only
        // view bound for clicks. Only the first entry of clickViewList gets a listener, and
        // setOnClickListener replaces any listener that view already had.
        if (nativeAdContainer == null) {
            nativeAdContainer = new NativeAdContainer(context);
            adContainer.addView(nativeAdContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 添加一个view绑定点击处理
            View invisibleClickableView = new View(context);
            // 倒腾到列表中
            bindViewList = new ArrayList<>();
            bindViewList.add(invisibleClickableView);
            nativeAdContainer.addView(invisibleClickableView, clickViewSizePx, clickViewSizePx);

            // 重写点击事件
            clickViewList.get(0).setOnClickListener(v -> performClick(invisibleClickableView, v));
        } else {
            bindViewList = clickViewList;
        }

        LogUtils.logi(null, StringDecoder.decode("") + clickViewList.size());
        mNativeAdObj.bindAdToView(context, nativeAdContainer, null, bindViewList);

        mNativeAdObj.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADError(AdError adError) {
                String errMsg = adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg();
                StatisticsManager.getIns(AdContext.getContext()).doAdErrorStat(1, sceneAdId, sourceType, positionId, errMsg);
            }

            @Override
            public void onADStatusChanged() {

            }
        });
        // The media view exists only once getAdvancedView has returned it for a video ad; a
        // missing video option is replaced here by a default one.
        if (mediaView != null) {
            if (videoOption == null) {
                videoOption = new VideoOption.Builder().build();
            }
            mNativeAdObj.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        }
    }

    @SuppressWarnings("MagicNumber")
    @Override
    public String getTitle() {
        // Prefers the non-empty app name from getAppMiitInfo, falling back to the ad title.
        if (mNativeAdObj.getAppMiitInfo() != null && !TextUtils.isEmpty(mNativeAdObj.getAppMiitInfo().getAppName())) {
            return mNativeAdObj.getAppMiitInfo().getAppName();
        }
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public List<String> getImageUrlList() {
        // Builds the list once and caches it: the multi-image list when it is non-empty, otherwise
        // a single entry from getImgUrl, which may itself be null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<String> imgList = mNativeAdObj.getImgList();
            if (imgList != null && !imgList.isEmpty()) {
                mImageUrlList.addAll(imgList);
            } else {
                mImageUrlList.add(mNativeAdObj.getImgUrl());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }

    @Override
    public String getBtnText() {
        return StringDecoder.decode("");
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public View getAdvancedView() {
        int adPatternType = mNativeAdObj.getAdPatternType();
        // Pattern type 2 is treated as video and gets one MediaView, built on the ad context and
        // reused across calls; any other type has no advanced view.
        if (adPatternType == 2) {
            // 视频(不需要重复创建)
            if (mediaView == null) {
                mediaView = new MediaView(AdContext.getContext());
            }
            return mediaView;
        }
        return null;
    }

    @Override
    public void unRegisterView() {
        // Destroys the wrapped ad and swallows any exception from it.
        if (mNativeAdObj != null) {
            try {
                mNativeAdObj.destroy();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

}
