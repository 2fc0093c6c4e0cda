/*
 * Loads one Pangle immersive draw-feed template ad sized to the banner container or the screen,
 * renders it, and adds its view to the container when shown. The load callback keeps the first ad,
 * allows it to interrupt video play, wires click and show events to adListener and calls render.
 * Render success reports the ad as loaded. Failures log the error, record a fail stat and call
 * loadNext.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import strings.codec.runtime.StringDecoder;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲沉浸式广告
 */
public class ExpressDrawFeedAd extends BiddingTtAdLoader {

	/**
	 * The loaded ad; doShow fetches its view from here and destroy releases it.
	 */
	TTNativeExpressAd expressAd;

	public ExpressDrawFeedAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
		super(context, source, config, adListener, params, sceneAdId);
	}

	/**
	 * Uses the container's px size only when both of its sides are positive, otherwise the app
	 * screen size. The express size gets those values converted to dp, the image size gets them in
	 * raw px. For example, a container 1080 wide but 0 high (not laid out) falls back to the full
	 * screen size.
	 */
	private AdSlot buildAdSlot() {
		//动态指定宽高
		int appScreenWidth = ScreenUtils.getAppScreenWidth();
		int appScreenHeight = ScreenUtils.getAppScreenHeight();
		if (params != null) {
			ViewGroup bannerContainer = params.getBannerContainer();
			if (bannerContainer != null) {
				int containerWidth = bannerContainer.getWidth();
				int containerHeight = bannerContainer.getHeight();
				if (containerWidth > 0 && containerHeight > 0) {
					appScreenWidth = containerWidth;
					appScreenHeight = containerHeight;
				}
			}

		}

		AdSlot.Builder slotBuilder = new AdSlot.Builder()
				//广告位id
				.setCodeId(positionId)
				.setSupportDeepLink(true)
				//请求1条广告
				.setAdCount(1)
				//模板广告需要设置期望的广告大小，单位dp
				.setExpressViewAcceptedSize(PxUtils.px2dip(appScreenWidth), PxUtils.px2dip(appScreenHeight))
				.setImageAcceptedSize(appScreenWidth, appScreenHeight)
				.setOrientation(TTAdConstant.VERTICAL);
		if (!TextUtils.isEmpty(bidToken)) {
			slotBuilder.withBid(bidToken);
		}
		return slotBuilder.build();
	}

	@Override
	protected JSONObject getAdvertisersInformation() throws Throwable {
		Field tmaField = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
		tmaField.setAccessible(true);
		Object tmaOjb = tmaField.get(expressAd);
		Method method = tmaOjb.getClass().getDeclaredMethod(StringDecoder.decode(""));
		return (JSONObject) method.invoke(tmaOjb);
	}

	@Override
	public void destroy() {
		// Base cleanup first, then the ad is released and cleared.
		super.destroy();
		if (expressAd != null) {
			expressAd.destroy();
			expressAd = null;
		}
	}

	@Override
	protected void doShow(Activity activity) {

		if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
			if (params != null && params.getBannerContainer() != null) {
				params.getBannerContainer().addView(expressAd.getExpressAdView());
			}
		}
	}

	@Override
	protected void loadAfterInitNormalOrS2S() {
		AdSlot adSlot = buildAdSlot();


		createAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
				loadFailStat(code + StringDecoder.decode("") + message);

				loadNext();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// An empty result goes straight to the next source without a fail stat.
				if (ads == null || ads.size() == 0) {
					loadNext();
					return;
				}
				expressAd = ads.get(0);
				bindStatisticsRequestIds(expressAd.getMediaExtraInfo());
				//设置可以中断视频播放
				expressAd.setCanInterruptVideoPlay(true);

				expressAd.setDownloadListener(new AdDownloadListener(ExpressDrawFeedAd.this));

				expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
					@Override
					public void onAdClicked(View view, int type) {
						if (adListener != null) {
							adListener.onAdClicked();
						}
					}

					@Override
					public void onAdShow(View view, int type) {
						if (adListener != null) {
							adListener.onAdShowed();
						}
					}


					@Override
					public void onRenderFail(View view, String msg, int code) {
						LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + msg);
						loadNext();
						loadFailStat(code + StringDecoder.decode("") + msg);
					}

					@Override
					public void onRenderSuccess(View view, float width, float height) {
						if (adListener != null) {
							adListener.onAdLoaded();
						}
					}
				});
				expressAd.render();
			}
		});
	}

	@Override
	protected String getBiddingToken() {
		// The token is requested for the same slot that loading builds.
		return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
	}
}
