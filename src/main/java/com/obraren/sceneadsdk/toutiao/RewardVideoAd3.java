/*
 * Loads one Pangle rewarded video and plays it full-screen on show. The SDK's playback callbacks
 * are translated into adListener events, and a floating video tip is shown and hidden. On load the
 * ad is stored, its statistics ids are bound, a download listener and rewardInteractionListener
 * are attached, and loaded is reported at once. doShow sets the listener again and starts
 * playback. Load errors log, call loadNext and record a fail stat.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import strings.codec.runtime.StringDecoder;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class RewardVideoAd3 extends BiddingTtAdLoader {

	/**
	 * Built when the ad loads; doShow sets it on the ad again right before showing.
	 */
	private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

	public RewardVideoAd3(Context context, AdSource source, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
		super(context, source, config, adListener, params, sceneAdId);
	}

	/**
	 * Null until onRewardVideoAdLoad runs.
	 */
	private TTRewardVideoAd rewardVideoAd;

	@Override
	protected JSONObject getAdvertisersInformation() throws Throwable {
		Field tmaField = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
		tmaField.setAccessible(true);
		Object tmaOjb = tmaField.get(rewardVideoAd);
		Method method = tmaOjb.getClass().getDeclaredMethod(StringDecoder.decode(""));
		return (JSONObject) method.invoke(tmaOjb);
	}

	@Override
	protected void doShow(Activity activity) {

		if (rewardVideoAd != null && activity != null) {

			//设置广告互动监听回调
			rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);

			//展示广告
			rewardVideoAd.showRewardVideoAd(activity);
		}
	}

	@Override
	protected void loadAfterInitNormalOrS2S() {
		// The slot comes from createAdSlot, the same one getBiddingToken uses.
		createAdNative().loadRewardVideoAd(createAdSlot(), new TTAdNative.RewardVideoAdListener() {

			@Override
			public void onError(int code, String message) {
				LogUtils.loge(AD_LOG_TAG, RewardVideoAd3.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
				loadNext();
				loadFailStat(code + StringDecoder.decode("") + message);
			}

			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
				LogUtils.logi(AD_LOG_TAG, RewardVideoAd3.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
				// Loaded is reported from this callback, since both cache callbacks are empty.
				rewardVideoAd = ad;
				bindStatisticsRequestIds(rewardVideoAd.getMediaExtraInfo());
				rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAd3.this));
				rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

					@Override
					public void onAdShow() {

						LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
						if (adListener != null) {
							adListener.onAdShowed();
						}
						// Passes the video tips from params, or an empty string when there are no
						// params.
						VideoAdFloatController.getIns(application).showTip(params != null? params.getVideoTips():"");
					}

					@Override
					@Deprecated

					public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
						LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
						if (adListener != null && rewardVerify) {
							adListener.onStimulateSuccess();
						}
					}

					@Override
					public void onSkippedVideo() {
						if (adListener != null) {
							adListener.onSkippedVideo();
						}
					}

					@Override
					public void onVideoComplete() {
						LogUtils.logi(AD_LOG_TAG, RewardVideoAd3.this.toString() + StringDecoder.decode(""));
						if (adListener != null) {
							adListener.onVideoFinish();
						}
						VideoAdFloatController.getIns(application).hideTip();
					}

					@Override
					public void onVideoError() {
						// A playback error hides the tip, records a show-fail stat and reports the
						// show as failed.
						LogUtils.logi(AD_LOG_TAG, RewardVideoAd3.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
						VideoAdFloatController.getIns(application).hideTip();
						showFailStat(StringDecoder.decode(""));
						if (adListener != null) {
							adListener.onAdShowFailed();
						}
					}

					@Override
					public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

					}

					@Override
					public void onAdVideoBarClick() {
						LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
						if (adListener != null) {
							adListener.onAdClicked();
						}
					}

					@Override
					public void onAdClose() {
						LogUtils.logi(AD_LOG_TAG, RewardVideoAd3.this.toString() + StringDecoder.decode(""));
						if (adListener != null) {
							adListener.onRewardFinish();
							adListener.onAdClosed();
						}
					}
				};
				rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onRewardVideoCached() {

			}

			@Override
			public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

			}
		});
	}

	@Override
	protected String getBiddingToken() {
		// The token is requested for the same slot used for loading.
		return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 7);
	}

	@Override
	protected boolean isVideo() {
		return true;
	}
}
