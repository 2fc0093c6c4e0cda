/*
 * Fetches a Tencent splash ad without showing it, then shows it later in the banner container from
 * AdWorkerParams. loadAfterInitNormalOrS2S creates a SplashAD with a 5000 ms timeout and calls
 * fetchAdOnly. The SDK listener maps load, present, click, dismiss and tick events onto
 * adListener. adLoaded records whether a load callback has arrived, and that decides whether a
 * later onNoAD counts as a show failure or a load failure. The stored splashAd is also used for
 * bidding notices and advertiser lookup.
 */
package com.obraren.sceneadsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 广点通开屏广告加载器
 */
public class TencentSplashLoader extends GdtAdLoader {

	/**
	 * 广点通开屏
	 */
	private SplashAD splashAd;

	/**
	 * Set in onADLoaded; lets onNoAD tell a failure after loading from a failure before it.
	 */
	private boolean adLoaded;

	/**
	 * Keeps onVideoFinish to a single call, even though onADTick fires repeatedly.
	 */
	private boolean videoFinishNotified;

	public TencentSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
							   IAdListener adListener, AdWorkerParams params, String sceneAdId) {
		super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
	}

	/**
	 * 显示开屏广告
	 * 这个广点通直接显示的
	 */
	private void showSplash(Activity activity) {
		// Shows only when params, its banner container and an activity that is not finishing all
		// exist and the container is attached to a window. For example, a container not yet added
		// to a window gives false, so onAdShowFailed and a show-fail stat are reported instead.
		boolean showAd = params != null && params.getBannerContainer() != null
				&& activity != null && !activity.isFinishing();
		showAd = showAd && params.getBannerContainer().isAttachedToWindow();
		LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + showAd);
		if (showAd) {
			// The SDK draws the splash straight into the container.
			splashAd.showAd(params.getBannerContainer());
		} else {
			LogUtils.loge(null, StringDecoder.decode(""));
			if(adListener != null){
				adListener.onAdShowFailed();
			}
			showFailStat(StringDecoder.decode(""));
		}
	}

	@Override
	protected JSONObject getAdvertisersInformation() throws Throwable {
		// Reflection chain of five field reads. The first field is declared two superclasses above
		// the SplashAD class, the next three are read on each value's own class, and the last is
		// declared on the superclass of the final value and cast to JSONObject. A null anywhere in
		// the chain throws NullPointerException through the throws clause.
		Object adData = ReflectUtils.getFieldValue(splashAd, splashAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
		Object xADListener = ReflectUtils.getFieldValue(adData, adData.getClass(), StringDecoder.decode(""));
		Object adData2 = ReflectUtils.getFieldValue(xADListener, xADListener.getClass(), StringDecoder.decode(""));
		Object data = ReflectUtils.getFieldValue(adData2, adData2.getClass(), StringDecoder.decode(""));
		return (JSONObject) ReflectUtils.getFieldValue(data, data.getClass().getSuperclass(), StringDecoder.decode(""));
	}

	/**
	 * 显示广告
	 */
	@Override
	protected void doShow(Activity activity) {
		showSplash(activity);
	}

	@Override
	protected void sendWinNotification() {
		// Win notice uses the inherited lossAdLoaderEcpmFen and is skipped before a fetch has
		// created splashAd.
		if (splashAd != null) {
			splashAd.sendWinNotification(lossAdLoaderEcpmFen);
		}
	}

	@Override
	protected void sendLossNotification(String adId, int mostEcpm) {
		if (splashAd != null) {
			LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("")
					+ positionId + StringDecoder.decode("") + adId + StringDecoder.decode("") + mostEcpm);
			// Sends the winning price, a fixed 1 and the winner's id; the log above records source
			// type, position, id and price.
			splashAd.sendLossNotification(mostEcpm, 1, adId);
		}
	}

	@Override
	protected void loadAfterInitNormalOrS2S() {

		SplashADListener listener = new SplashADListener() {

			@Override
			public void onADClicked() {
				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

				if (adListener != null) {
					adListener.onAdClicked();
				}
			}

			@Override
			public void onADDismissed() {
				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
				if (adListener != null) {
					adListener.onAdClosed();
				}
			}

			@Override
			public void onADExposure() {
				// Exposure is only logged; onAdShowed comes from onADPresent instead.
				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
			}

			@Override
			public void onADLoaded(long expireTimestamp) {
				// splashAd is assigned before fetchAdOnly runs, so it is already set when this
				// callback reads the price.
				updateEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());

				adLoaded = true;

				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onADPresent() {

				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

				if (adListener != null) {
					adListener.onAdShowed();
				}

			}

			@Override
			public void onADTick(long time) {
				// Fires on the first tick whose value is 900 or less. For example, ticks of 3000,
				// 2000, 1000 and 0 trigger only at 0, and any later tick is ignored because
				// videoFinishNotified is then true.
				if (time <= 900 && adListener != null && !videoFinishNotified) {
					LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + time);
					adListener.onVideoFinish();
					videoFinishNotified = true;
				}
			}

			@Override
			public void onNoAD(AdError adError) {
				// Falls back to code 500 and an empty message when the SDK passes a null error.
				int errorCode = 500;
				String error = "";
				if (adError != null) {
					errorCode = adError.getErrorCode();
					error = adError.getErrorMsg();
				}
				LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + error);

				loadSucceed = false;

				// If the fetch had succeeded, the failure is treated as a show failure and no
				// other source is tried. If nothing had loaded, a loss is reported, a load-fail
				// stat is recorded and loadNext moves on.
				if (adLoaded) {
					if (adListener != null) {
						adListener.onAdShowFailed();
					}
					showFailStat(errorCode + StringDecoder.decode("") + error);
				} else {
					notifyLoss("", 0, 3);
					loadFailStat(errorCode + StringDecoder.decode("") + error);
					loadNext();
				}
			}
		};

		if (TextUtils.isEmpty(s2sToken)) {
			// The timeout is 1000 * 5 = 5000; when a token is present, it is passed as an extra
			// constructor argument.
			splashAd = new SplashAD(context, getPositionId(), listener, 1000 * 5);
		} else {
			splashAd = new SplashAD(context, getPositionId(), listener, 1000 * 5, s2sToken);
		}

		// Only fetches; display happens later in showSplash.
		splashAd.fetchAdOnly();
	}

	@Override
	public boolean isSupportCache() {
		return true;
	}

	@Override
	public boolean isSupportCalculateECPM() {
		return true;
	}
}
