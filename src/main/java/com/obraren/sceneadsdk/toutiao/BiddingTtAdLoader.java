/*
 * Loads toutiao ads either by bidding or directly, and reports bidding outcomes to notify URLs. In
 * bidding mode, loadAfterInit requests a price using the subclass's getBiddingToken, stores the
 * returned token in bidToken and passes the price and the win/loss URL lists to loadAfterInitS2S;
 * otherwise it calls the subclass's loadAfterInitNormalOrS2S. Failures are posted to the main
 * thread and ignored once isTimeOut is set; if not timed out, they move to the next loader and
 * send loss notifications. createAdSlot attaches bidToken, so the token must be stored before a
 * subclass builds its slot. setAdvertisersEvent copies advertiser details from
 * getAdvertisersInformation into mStatisticsAdBean.
 */
package com.obraren.sceneadsdk.toutiao;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import strings.codec.runtime.StringDecoder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.ABIDAdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.Callback2;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.executor.HandlerUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 抽象基类：toutiao广告加载器的基类，支持竞价
 */
public abstract class BiddingTtAdLoader extends ABIDAdLoader {

    /**
     * 是否开启渲染控制
     */
    protected boolean renderControlEnabled;

    /**
     * bidding时的token，在出价和广告请求时使用
     */
    protected String bidToken;


    protected BiddingTtAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void biddingWinNotifyServer() {
        // Nothing is sent without a win URL list or outside bidding mode.
        if (winNotifyUrl == null || !isBiddingMode()) {
            return;
        }
        // winNotifyUrl holds a JSON array of URL strings; a null parse result ends the method
        // without any request.
        List<String> winNotifyUrlList = JSON.parseArray(winNotifyUrl, String.class);
        if (winNotifyUrlList == null) {
            return;
        }
        // Each URL gets its own request, and replies and errors are only logged here, so one
        // failing URL does not stop the others.
        for (String url : winNotifyUrlList) {
            //请求
            NetRequest.requestBuilder(AdContext.getContext())
                    .url(url)
                    .success(response -> onWinNotifySuccess(response))
                    .fail(error -> onWinNotifyError(error))
                    .build().request();
        }
    }

    /**
     * Logs only; the response body is not read.
     */
    private void onWinNotifySuccess(String response) {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
    }

    private void onWinNotifyError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
    }

    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        // Runs the parent handling first, then sends each loss URL with only one fixed-string
        // substitution, without the price and winner-type substitutions made in
        // biddingLossNotifyServer.
        super.biddingS2sHadLoadGetNoAD();
        List<String> lossNotifyUrlList = JSON.parseArray(lossNotifyUrl, String.class);
        if (lossNotifyUrlList == null) {
            return;
        }
        for (String url : lossNotifyUrlList) {
            // One fixed string in the URL is swapped for another before the request.
            url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + url);
            //请求
            NetRequest.requestBuilder(AdContext.getContext())
                    .url(url)
                    .success(response -> onBiddingLossNoAdSuccess(response))
                    .fail(error -> onBiddingLossNoAdError(error))
                    .build().request();
        }
    }

    private void onBiddingLossNoAdSuccess(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onBiddingLossNoAdError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void biddingLossNotifyServer() {
        // Returns without requests when there is no loss URL list or bidding mode is off.
        if (lossNotifyUrl == null || !isBiddingMode()) {
            return;
        }
        // 竞胜广告源类型对应的值，不存在则空值
        String adLoaderTypeInNotifyURLMacro = "";
        // With no winning loader, or a source type matching none of the six constants below, the
        // value stays empty and its placeholder in the URL is replaced by an empty string.
        if (winEcpmAdLoader != null) {
            String sourceType = winEcpmAdLoader.getSource().getSourceType();
            if (sourceType.equals(StringDecoder.decode(""))) {
                adLoaderTypeInNotifyURLMacro = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                adLoaderTypeInNotifyURLMacro = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                adLoaderTypeInNotifyURLMacro = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                adLoaderTypeInNotifyURLMacro = StringDecoder.decode("");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                adLoaderTypeInNotifyURLMacro = StringDecoder.decode("UERD");
            } else if (sourceType.equals(StringDecoder.decode(""))) {
                adLoaderTypeInNotifyURLMacro = StringDecoder.decode("");
            }
        }

        // A null parse result ends the method, so no loss request is sent.
        List<String> lossNotifyUrlList = JSON.parseArray(lossNotifyUrl, String.class);
        if (lossNotifyUrlList == null) {
            return;
        }
        for (String url : lossNotifyUrlList) {
            // Three substitutions per URL: one fixed string, then winAdLoaderEcpmFen as decimal
            // text (1500 becomes "1500"), then the winner-type value chosen above.
            url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));
            url = url.replace(StringDecoder.decode(""), String.valueOf(winAdLoaderEcpmFen))
                    .replace(StringDecoder.decode(""), adLoaderTypeInNotifyURLMacro);
            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(winAdLoaderEcpmFen) + StringDecoder.decode("") + adLoaderTypeInNotifyURLMacro);
            //请求
            NetRequest.requestBuilder(AdContext.getContext())
                    .url(url)
                    .success(response -> onBiddingLossSuccess(response))
                    .fail(error -> onBiddingLossError(error))
                    .build().request();
        }
    }

    @Override
    protected void loadAfterInit() {
        // Bidding mode needs a token from the subclass before any request; an empty one fails the
        // load at once with code 504, which also triggers loss notification.
        if (isBiddingMode()) {
            if (TextUtils.isEmpty(getBiddingToken())) {
                postLoadFailure(String.valueOf(504), StringDecoder.decode(""));
                return;
            }
            // getBiddingToken is evaluated a second time for the request, so the checked value and
            // the sent value come from separate calls.
            BiddingRequestManager.getInstance().requestBidding(
                    getBiddingToken(),
                    sceneAdId,
                    positionId,
                    new Callback2<BiddingAdResponse>() {
                        @Override
                        public void onSuccess(BiddingAdResponse response) {
                            // Handling is posted to the main thread, where the failure path also
                            // runs, so both paths touch loader state on one thread.
                            HandlerUtils.postToMainThread(() -> handleResponse(response));
                        }

                        private void handleResponse(BiddingAdResponse response) {
                            // A reply that arrives after timeout is dropped, with no load and no
                            // failure report.
                            if (isTimeOut) {
                                return;
                            }
                            // bidToken is stored before the price is checked, so a non-empty token
                            // stays set even when parsing fails and the load is reported as
                            // failed.
                            bidToken = response.token;
                            if (!TextUtils.isEmpty(bidToken)) {
                                // 价格解析失败时按加载失败处理
                                try {
                                    // A missing or non-numeric ecpm such as null or "abc" throws
                                    // here, and control falls through to the failure report below
                                    // instead of loading.
                                    Double ecpm = Double.parseDouble(response.ecpm);
                                    // The URL lists are passed on as JSON text, the same form the
                                    // notify methods in this class parse with JSON.parseArray.
                                    loadAfterInitS2S(bidToken, ecpm, JSON.toJSONString(response.winNotifyUrls), JSON.toJSONString(response.lossNotifyUrls));
                                    return;
                                } catch (Exception e) {
                                }
                            }
                            String errorCode = response.code;
                            String errorMsg = response.message;
                            // An empty message is replaced with a fixed default; errorCode is
                            // passed through as given, even if null.
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = StringDecoder.decode("");
                            }
                            postLoadFailure(errorCode, errorMsg);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            // Request failures use the same 504 code as a missing token.
                            postLoadFailure(String.valueOf(504), errorMsg);
                        }
                    });
        } else {
            loadAfterInitNormalOrS2S();
        }
    }

    /**
     * Every failure report goes through the main thread, so the timeout check, loadNext and loss
     * notification run there.
     */
    private void postLoadFailure(String errorCode, String errorMsg) {
        HandlerUtils.postToMainThread(() -> handleLoadFailure(errorCode, errorMsg));
    }

    private void handleLoadFailure(String errorCode, String errorMsg) {
        // After timeout nothing is done: no loadNext, no failure stat and no loss notification.
        if (isTimeOut) {
            return;
        }
        // Order: move to the next loader, record the failure as code and message joined by a fixed
        // separator, then send loss notifications.
        loadNext();
        loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
        biddingLossNotifyServer();
    }

    private void onBiddingLossSuccess(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onBiddingLossError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void loadADWhenS2SSuccess() {
        // lossAdLoaderEcpmFen is divided by 1000 and then by 100; for example 150000 gives 150 and
        // then 1.5, whose text replaces a fixed string in bidToken.
        double winAdLoaderEcpmYuan = ((double) lossAdLoaderEcpmFen / 1000d) / 100d;
        // bidToken must already be set by the bidding reply; a null token would throw here before
        // the parent load runs.
        bidToken = bidToken.replace(StringDecoder.decode(""), String.valueOf(winAdLoaderEcpmYuan));
        super.loadADWhenS2SSuccess();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Subclasses return a token built from their ad slot; an empty value makes the bidding load
     * fail with code 504.
     */
    protected abstract String getBiddingToken();

    /**
     * 构建广告位
     */
    protected AdSlot createAdSlot() {
        // Screen size is the default accepted image size; a splash ad may replace it with its
        // container size below.
        int widthPixels = ScreenUtils.getAppScreenWidth();
        int heightPixels = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(widthPixels, heightPixels)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(TTAdConstant.VERTICAL);
        // Render control is requested only when renderControlEnabled has been set true; the field
        // starts false.
        if (renderControlEnabled) {
            builder.supportRenderControl();
        }
        // The bid token is attached only when non-empty, so the same slot serves both bidding and
        // plain loads.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        // 开屏广告获取窗口大小
        if (getAdSourceType() == AdSourceType.SPLASH) {
            // A container with zero width or height falls back to the screen size; with no params
            // or no container, the screen size set above stays.
            if (params != null) {
                ViewGroup bannerContainer = params.getBannerContainer();
                if (bannerContainer != null) {
                    int width = bannerContainer.getWidth();
                    int height = bannerContainer.getHeight();
                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }
        }

        return builder.build();
    }

    /**
     * 绑定广告的请求ID
     */
    protected void bindStatisticsRequestIds(Map<String, Object> extraInfo) {
        // Null maps and non-string request ids are ignored; a string id is written to both the CSJ
        // request id and the placement request id.
        if (extraInfo != null) {
            Object requestId = extraInfo.get(StringDecoder.decode(""));
            if (requestId instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) requestId);
                mStatisticsAdBean.setPlacementRequestId((String) requestId);
            }
        }
    }

    protected void handleMediaExtraInfo(Map<String, Object> extraInfo) {
        // Only binds request ids; subclasses can override it to read more from the map.
        bindStatisticsRequestIds(extraInfo);
    }

    protected TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    protected Object getReflectedAdObject() {
        // Returns null here, so the catch in setAdvertisersEvent records no class name unless a
        // subclass overrides this.
        return null;
    }

    /**
     * 设置广告主信息
     */
    @Override
    protected void setAdvertisersEvent() {
        // Declared outside the try so the finally block can use whatever was parsed before a
        // failure.
        JSONObject sdkExtraInfo = null;
        try {
            // 广告反射信息
            JSONObject adReflectionInfo = (JSONObject) getAdvertisersInformation();
            // Returning here still runs the finally block, but with sdkExtraInfo null it records
            // nothing.
            if (adReflectionInfo == null || !adReflectionInfo.has(StringDecoder.decode(""))) {
                return;
            }
            // 广告其他sdk的额外信息
            sdkExtraInfo = new JSONObject(adReflectionInfo
                    .optString(StringDecoder.decode(""), StringDecoder.decode("")));
            // Two fields from the outer object are copied into the parsed inner object; if a later
            // step throws, the finally block still records the fields already parsed.
            sdkExtraInfo.put(StringDecoder.decode(""), adReflectionInfo.optString(StringDecoder.decode(""), null));
            sdkExtraInfo.put(StringDecoder.decode(""), adReflectionInfo.optString(StringDecoder.decode(""), null));
        } catch (Throwable e) {
            // Any failure, including a failed cast or bad JSON, is only logged, and the reflected
            // object's class name is recorded when a subclass provides one.
            LogUtils.loge(null, StringDecoder.decode(""));
            if (getReflectedAdObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getReflectedAdObject().getClass().getName());
            }
        } finally {
            // Runs only when the inner JSON was parsed; missing keys become null values on the
            // statistics bean.
            if (sdkExtraInfo != null) {
                mStatisticsAdBean.setAdAppName(sdkExtraInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(sdkExtraInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(sdkExtraInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(sdkExtraInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(sdkExtraInfo.optString(StringDecoder.decode(""), null));
            }
        }
    }
}
