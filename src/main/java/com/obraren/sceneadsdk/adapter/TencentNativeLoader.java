/*
 * Loads one unified native ad from the Tencent ad SDK and runs it through the GdtAdLoader
 * lifecycle. loadAfterInitNormalOrS2S builds a listener and requests a single ad. On success the
 * first item is kept in unifiedAdData, its eCPM is recorded, it is wrapped as nativeAdData and
 * adListener is told the ad loaded. The later calls (showing, bidding win and loss notices,
 * resume, destroy, render wrapping and advertiser lookup) all act on that stored item, and most of
 * them skip their work while it is still null.
 */
package com.obraren.sceneadsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListenerWrapper;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.NativeAdStyle29;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 广点通的原生广告
 */
public class TencentNativeLoader extends GdtAdLoader {

	/** 广点通广告数据 */
	private NativeUnifiedADData unifiedAdData;

	public TencentNativeLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
		super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
	}

	@Override
	protected JSONObject getAdvertisersInformation() throws Throwable {
		// Reads a chain of three fields by reflection. It takes a field of the ad data object,
		// then a field of that value, then a field declared on the superclass of the second value,
		// and casts the last one to JSONObject. If unifiedAdData or an intermediate value is null,
		// getClass throws NullPointerException, which the throws clause passes to the caller.
		Object adData = ReflectUtils.getFieldValue(unifiedAdData, unifiedAdData.getClass(), StringDecoder.decode(""));
		Object data = ReflectUtils.getFieldValue(adData, adData.getClass(), StringDecoder.decode(""));
		return (JSONObject) ReflectUtils.getFieldValue(data, data.getClass().getSuperclass(), StringDecoder.decode(""));
	}

	/**
	 * 显示广告
	 */
	@Override
	protected void doShow(Activity activity) {
		// nativeAdData is set only after a successful load. The onAdShowed override only calls
		// super, so the wrapper adds nothing beyond forwarding to adListener.
		if(nativeAdData != null){
			nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
				@Override
				public void onAdShowed() {
					super.onAdShowed();
				}
			});
		}
		// Runs even when nativeAdData is null; that case is left to the inherited
		// renderNativeView.
		renderNativeView();
	}

	@Override
	protected void sendWinNotification() {
		// Sends the inherited lossAdLoaderEcpmFen price as the win notice, and only once an ad has
		// loaded.
		if (unifiedAdData != null) {
			unifiedAdData.sendWinNotification(lossAdLoaderEcpmFen);
		}
	}

	@Override
	protected void sendLossNotification(String adId, int mostEcpm) {
		if (unifiedAdData != null) {
			LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("")
					+ positionId + StringDecoder.decode("") + adId + StringDecoder.decode("") + mostEcpm);
			// Passes the winning eCPM, a fixed value of 1 and the winner's id to the SDK; the log
			// above records source type, position, winner id and price.
			unifiedAdData.sendLossNotification(mostEcpm, 1, adId);
		}
	}

	@Override
	protected void loadAfterInitNormalOrS2S() {

		NativeADUnifiedListener listener = new NativeADUnifiedListener() {

			@Override
			public void onADLoaded(List<NativeUnifiedADData> nativeUnifiedADData) {
				// A null or empty result moves the waterfall on through loadNext and returns
				// without setting loadSucceed or notifying adListener.
				if (nativeUnifiedADData == null || nativeUnifiedADData.isEmpty()) {
					loadNext();
					return;
				}

				// Only one ad is requested through loadData(1), so only the first element is used.
				unifiedAdData = nativeUnifiedADData.get(0);

				// Runs before adListener.onAdLoaded, so the price is already recorded when the
				// listener reacts.
				updateEcpmPrice(unifiedAdData.getECPM(), unifiedAdData.getECPMLevel());

				nativeAdData = new NativeAdWrapper(unifiedAdData,
						sceneAdId, getSource().getSourceType(), positionId, adListener);
				// In this class the inherited success flag is set only on this path.
				loadSucceed = true;

				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onNoAD(AdError adError) {
				// Reports a loss with an empty id and zero price, logs the code and message, moves
				// to the next source, then records a load-fail stat.
				notifyLoss("", 0, 3);
				LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + adError.getErrorCode()
						+ StringDecoder.decode("") + adError.getErrorMsg());
				loadNext();
				loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
			}
		};

		NativeUnifiedAD adManager;
		// An empty or null s2sToken selects the plain constructor; otherwise the token is given to
		// the SDK as an extra argument.
		if (TextUtils.isEmpty(s2sToken)) {
			adManager = new NativeUnifiedAD(application, positionId, listener);
		} else {
			adManager = new NativeUnifiedAD(application, positionId, listener, s2sToken);
		}

		// Asks for exactly one ad; the result arrives on the listener above.
		adManager.loadData(1);
	}

	@Override
	public boolean isSupportCache() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(unifiedAdData != null){
			unifiedAdData.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(unifiedAdData != null){
			unifiedAdData.resume();
		}
	}

	@Override
	protected INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
		// 这里只封装需要设置信息流广告的render
		if(nativeAdRender instanceof NativeAdStyle29){
			// Only NativeAdStyle29 renders get the app details; any other render goes straight to
			// the base wrapper.
			applyAppInfo((NativeAdStyle29) nativeAdRender);
		}
		return super.wrapperRender(nativeAdRender);
	}

	public void applyAppInfo(NativeAdStyle29 style){
		// Leaves the style unchanged when no ad has loaded or the ad has no getAppMiitInfo data.
		if(unifiedAdData == null || unifiedAdData.getAppMiitInfo() == null){
			return;
		}
		// Copies the version name, author, privacy agreement and permissions URL onto the style;
		// getAppMiitInfo is called again for each field.
		style.setAdAppVersionName(unifiedAdData.getAppMiitInfo().getVersionName());
		style.setAdAppAuthorName(unifiedAdData.getAppMiitInfo().getAuthorName());
		style.setAdAppPrivacyAgreement(unifiedAdData.getAppMiitInfo().getPrivacyAgreement());
		style.setAdAppPermissions(unifiedAdData.getAppMiitInfo().getPermissionsUrl());
	}

	@Override
	public boolean isSupportCalculateECPM() {
		return true;
	}
}
