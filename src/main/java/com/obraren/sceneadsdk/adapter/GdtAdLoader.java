/*
 * Adapts the GDT ad SDK to the shared bidding loader, and each load takes one of two paths. When
 * property is 5 and biddingType is 1, loadAfterInit asks BidRequestClient for a server-side bid.
 * InternalBidCallback then moves to the main thread and either passes the parsed token, price and
 * notice URLs to loadAfterInitS2S or gives up with loadNext; every other case goes straight to
 * loadAfterInitNormalOrS2S. Client-side bidding reports wins and losses through the subclass SDK
 * notifications, while server bidding fills the macros in winNotifyUrl and lossNotifyUrl and
 * requests them. Subclasses build the concrete ad, pass its price to updateEcpmPrice and supply
 * the object that setAdvertisersEvent reads.
 */
package com.obraren.sceneadsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.ABIDAdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdSourceTypeOldDataManagement;
import com.obraren.sceneadsdk.adcore.ad.loader.config.EcpmAdjustConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.Callback2;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.device.SourceTypeMapper;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.executor.HandlerUtils;
import com.obraren.sceneadsdk.gdtcore.GDTSource;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 广点通SDK加载器
 */
public abstract class GdtAdLoader extends ABIDAdLoader {

    /**
     * Placeholder in the notice URLs that is replaced with a price in fen; the next two constants
     * are replaced in the same way with the winner's source and the loss reason.
     */
    private static final String ecpmMacro = StringDecoder.decode("");

    private static final String sourceMacro = StringDecoder.decode("");

    private static final String lossReasonMacro = StringDecoder.decode("");

    /** 广点通的竞胜方式 */
    protected final int biddingType;

    /**
     * Resolved from the given context, falling back to the top activity, and it can still be null;
     * a null value turns off caching in isSupportCache, and subclasses such as the banner loader
     * must handle it.
     */
    protected Activity activity;

    public GdtAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                       IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfig, listener, adWorkerParams, sceneAdId);
        // Read once here, so later changes to the config do not affect a loader that already
        // exists.
        biddingType = EcpmAdjustConfig.getInstance().getBiddingType();
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        super.biddingECPMLoss(winLoader);

        // Skipped in server mode (biddingType 1), whose results are reported through the notice
        // URLs instead.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            String sourceType = winLoader.getSource().getSourceType();
            // The source label passed on depends only on whether the winner's source type equals
            // one fixed value; winAdLoaderEcpmFen is the winner's price in fen.
            sendLossNotification(StringDecoder.decode(sourceType.equals(StringDecoder.decode("")) ? "" : ""), winAdLoaderEcpmFen);
        }
    }

    /**
     * 发送失败通知
     */
    protected abstract void sendLossNotification(String source, int winEcmp);

    @Override
    protected void biddingECPMWin(AdLoader lossAdLoader) {
        super.biddingECPMWin(lossAdLoader);

        if (isBiddingMode() && !isBiddingModeS2s()) {
            sendWinNotification();
        }
    }

    @Override
    protected void biddingLossNotifyServer() {
        // Maps the winner's source type to its bidding name and reports loss reason 1 together
        // with the winner's price.
        String source = SourceTypeMapper.toBiddingSource(winEcpmAdLoader.getSource().getSourceType());
        notifyLoss(source, winAdLoaderEcpmFen, 1);
    }

    @Override
    protected void biddingWinNotifyServer() {
        /**
         * winNotice
         * win notification
         * 竞价胜利，上报
         */
        if (winNotifyUrl != null && property == 5 && biddingType == 1) {
            // The price macro becomes the runner-up's price in fen, so 350 gives "350", and a
            // price of 0 gives an empty string; the field itself is overwritten, so a second call
            // finds no macro left to replace.
            winNotifyUrl = winNotifyUrl.replace(ecpmMacro, lossAdLoaderEcpmFen == 0 ? "" : String.valueOf(lossAdLoaderEcpmFen));

            // The request is asynchronous, and its two callbacks only log the outcome.
            NetRequest.requestBuilder(AdContext.getContext()).url(winNotifyUrl)
                    .success(response -> onWinNotifySuccess(response))
                    .fail(error -> onWinNotifyError(error)).build()
                    .request();
        }
    }


    /**
     * 发送竞胜通知
     */
    protected abstract void sendWinNotification();


    /**
     * 上报竞价失败
     */
    protected void notifyLoss(String source, int loseEcpm, int lossReason) {
        /**
         * lossNotice
         * loss notification
         * 竞价失败，上报
         */
        if (lossNotifyUrl != null && property == 5 && biddingType == 1) {
            // A zero price is sent as an empty value rather than "0".
            String replacePrice = loseEcpm == 0 ? "" : String.valueOf(loseEcpm);
            // The substitution writes back into the field, so only the first call fills the
            // macros; any later call sends the URL as already filled.
            this.lossNotifyUrl = this.lossNotifyUrl
                    .replace(ecpmMacro, replacePrice)
                    .replace(sourceMacro, source)
                    .replace(lossReasonMacro, String.valueOf(lossReason));

            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + this.lossNotifyUrl);

            NetRequest.requestBuilder(AdContext.getContext()).url(this.lossNotifyUrl)
                    .success(response -> onLossNotifySuccess(response))
                    .fail(error -> onLossNotifyError(error)).build()
                    .request();
        }
    }

    /**
     * This callback and the three below it only write a log line; nothing is retried.
     */
    private void onLossNotifyError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onLossNotifySuccess(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onWinNotifyError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
    }

    private void onWinNotifySuccess(String response) {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
    }

    @Override
    protected void loadAfterInit() {
        // A non-bidding position, or bidding that is not server-side, clears any leftover token
        // and price from an earlier bid so the load is not treated as S2S.
        if (property != 5) {
            s2sToken = null;
            s2sEcpm = null;
            loadAfterInitNormalOrS2S();
        } else if (biddingType != 1) {
            s2sToken = null;
            s2sEcpm = null;
            loadAfterInitNormalOrS2S();
        } else {
            // The bid request carries the SDK buyer id with the app and position ids; the answer
            // reaches InternalBidCallback, which handles threading itself.
            String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<String, String>());
            BidRequestClient.getInstance().requestBid(getAppId(), positionId, buyerId, new InternalBidCallback());
        }

    }

    protected RewardVideoAD createRewardVideoAd(Context context, String positionId, RewardVideoADListener listener,
            String token) {
        // A mutedConfig of 0 keeps the SDK default, 1 turns the volume off, and any other value
        // turns it on.
        Boolean volumeOn = null;
        if (mutedConfig != 0) {
            volumeOn = mutedConfig == 1 ? false : true;
        }

        RewardVideoAD rewardVideoAD = null;
        // With no token the normal constructors are used; the token constructor needs an explicit
        // volume flag, so true is passed when no mute setting exists.
        if (TextUtils.isEmpty(token)) {
            if (volumeOn == null) {
                rewardVideoAD = new RewardVideoAD(context, positionId, listener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, positionId, listener, volumeOn);
            }
        } else if (volumeOn != null) {
            rewardVideoAD = new RewardVideoAD(context, positionId, listener, volumeOn, token);
        } else {
            rewardVideoAD = new RewardVideoAD(context, positionId, listener, true, token);

        }
        // Every reward ad created here gets the user id and extra data used for server-side reward
        // verification.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        return rewardVideoAD;
    }

    /**
     * Price depends on the mode: client bidding divides the SDK ecpm in fen by 100 (1250 gives
     * 12.5) and skips -1; server bidding uses the bid-response price; otherwise ecpmLevel is
     * parsed, and a parse failure leaves the price unchanged.
     */
    protected void updateEcpmPrice(int ecpm, String ecpmLevel) {
        if (property == 5) {
            if (biddingType != 1) {
                if (ecpm != -1) {
                    setCurADSourceEcpmPrice(ecpm / 100d);
                }
            } else {
                if (s2sEcpm != null) {
                    setCurADSourceEcpmPrice(s2sEcpm);
                }
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(ecpmLevel));
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeOldDataManagement.findAdSourceTypeByAdSource(this);
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender iNativeAdRender) {
        return new NativeAdRenderWrapper(iNativeAdRender);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender iInteractionAdRender) {
        return new InteractionAdRenderWrapper(iInteractionAdRender);
    }

    @Override
    public boolean isSupportCache() {
        // Caching is offered only when an activity was found.
        return activity != null;
    }

    @Override
    protected boolean isBiddingModeS2s() {
        // Depends on biddingType alone, not on property.
        return biddingType == 1;
    }

    @Override
    protected void setAdvertisersEvent() {
        
    // Copies selected advertiser fields, two of them from a nested JSON string, into a temporary
    // object; a failed lookup or a bad nested JSON is caught and logged.
    JSONObject mJsonObject = null;
    try{
        JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
        if (advertisersInformation != null) {
            mJsonObject = new JSONObject();
            mJsonObject.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
            mJsonObject.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
            mJsonObject.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
            // The nested field holds JSON text; if parsing it throws, mJsonObject keeps only the
            // three fields already put.
            JSONObject mEXTJsonObject = new JSONObject(advertisersInformation.optString(StringDecoder.decode(""), StringDecoder.decode("")));
            mJsonObject.put(StringDecoder.decode(""), mEXTJsonObject.optString(StringDecoder.decode(""), null));
            mJsonObject.put(StringDecoder.decode(""), mEXTJsonObject.optString(StringDecoder.decode(""), null));
        }
    }catch (Throwable e){
        e.printStackTrace();
        LogUtils.loge(null,StringDecoder.decode(""));
    }finally {
        // Runs even after an exception, so whatever fields were copied before the failure still
        // reach the statistics bean.
        if (mJsonObject != null) {
            mStatisticsAdBean.setAdAppName(mJsonObject.optString(StringDecoder.decode(""), null));
            mStatisticsAdBean.setAdAppDeveloperName(mJsonObject.optString(StringDecoder.decode(""), null));
            mStatisticsAdBean.setAdAppPackageName(mJsonObject.optString(StringDecoder.decode(""), null));
            mStatisticsAdBean.setAdDesc(mJsonObject.optString(StringDecoder.decode(""), null));
            mStatisticsAdBean.setAdTitle(mJsonObject.optString(StringDecoder.decode(""), null));
        }
    }
    }

    public String getAppId() {
        // Casts the source, so it expects a GDTSource.
        return ((GDTSource) getSource()).getAppId();
    }

    /**
     * 广点通的竞胜方式，通过服务端请求，在返回真正的竞价价格
     *
     */
    private class InternalBidCallback implements Callback2<BidResponse> {

        @Override
        public void onSuccess(BidResponse bidResponse) {
            // The result may arrive on a network thread, so all handling is posted to the main
            // thread.
            HandlerUtils.postToMainThread(() -> handleResponse(bidResponse));
        }

        private void handleResponse(BidResponse bidResponse) {
            // A bid that arrives after the timeout is dropped without loading, moving on or
            // reporting.
            if (isTimeOut) {//表示已经超时
                return;
            }

            String bidId = bidResponse.bidId;
            List<BidResponse.Seat> seats = bidResponse.seats;
            // Only the first bid of the first seat is used, and its price in fen is divided by
            // 100, so "250" gives 2.5.
            if (seats != null && !seats.isEmpty()) {
                List<BidResponse.Seat.Bid> bids = seats.get(0).bids;
                if (bids != null && !bids.isEmpty()) {
                    BidResponse.Seat.Bid bidBean = bids.get(0);
                    String price = bidBean.price;
                    if (price != null) {
                        try {
                            Double ecpm = Double.parseDouble(price) / 100;//先解析出价格，如果发生异常，下面的逻辑不必执行
                            // Success returns here; a missing seat, bid or price, or an unparsable
                            // price, falls through to the failure below with the response's
                            // failMessage.
                            loadAfterInitS2S(bidBean.token, ecpm, bidBean.winNoticeUrl, bidBean.lossNoticeUrl);
                            return;
                        } catch (Exception e) {
                        }
                    }
                }
            }

            postFailure(bidResponse.failMessage, StringDecoder.decode(""));
        }

        @Override
        public void onFail(String errorMessage) {
            // Transport failures are reported with code 504.
            postFailure(String.valueOf(504), errorMessage);
        }

        private void postFailure(String errorCode, String errorMessage) {
            HandlerUtils.postToMainThread(() -> handleFailure(errorCode, errorMessage));
        }

        private void handleFailure(String errorCode, String errorMessage) {
            if (isTimeOut) {
                return;
            }

            // Failure moves the waterfall on to the next loader, records the failure, and reports
            // loss reason 4 with no source and zero price.
            loadNext();
            loadFailStat(errorCode + StringDecoder.decode("") + errorMessage);
            notifyLoss("", 0, 4);
        }
    }

}
