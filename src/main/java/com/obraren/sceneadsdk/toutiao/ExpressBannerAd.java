/*
 * Loads one Pangle template-rendered banner, renders it off screen, and adds the rendered view to
 * the banner container from params when shown. loadAfterInitNormalOrS2S builds a slot and requests
 * the ad. On load it keeps the first ad, builds interactionListener and calls render.
 * onRenderSuccess stores the view and its pixel size and only then reports loaded. doShow sets the
 * listeners again and wraps the view in a centred FrameLayout inside the container. Request and
 * render failures both record a fail stat and call loadNext.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import strings.codec.runtime.StringDecoder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲的模版渲染
 */
public class ExpressBannerAd extends BiddingTtAdLoader {

	/**
	 * The single ad taken from the load result; read by doShow and getAdvertisersInformation,
	 * released and nulled by destroy.
	 */
	private TTNativeExpressAd expressAd;

	/**
	 * Built when the ad loads and set on the ad again in doShow, so clicks and shows keep reaching
	 * adListener.
	 */
	private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

	/**
	 * Set only in onRenderSuccess; doShow attaches it only while it has no parent, so repeated
	 * show calls do not add it twice.
	 */
	private View expressView;

	/**
	 * Rendered size converted from dp to px; while either stays 0, doShow adds the view with
	 * default layout params.
	 */
	private int viewWidth, viewHeight;


	public ExpressBannerAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
		super(context, source, config, adListener, params, sceneAdId);
	}

	/**
	 * Width in dp is the container's width minus its left and right padding, converted from px. If
	 * there is no container, or the result is not positive (container not yet laid out), it falls
	 * back to 320. Height is always passed as 0. For example, a 1080 px container with 24 px
	 * padding on each side gives 1032 px before px2dip applies the device density.
	 */
	private AdSlot buildAdSlot() {
		int width = 320;
		int height = 0;
		if (params != null && params.getBannerContainer() != null) {
			ViewGroup container = params.getBannerContainer();
			width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
			if (width > 0) {
				width = PxUtils.px2dip(width);
			} else {
				width = 320;
			}
		}

		AdSlot.Builder slotBuilder = new AdSlot.Builder()
				//广告位ID
				.setCodeId(positionId)
				.setSupportDeepLink(true)
				//请求1条广告
				.setAdCount(1)
				//期望模板广告view的size,单位dp
				.setExpressViewAcceptedSize(width, height)
				.setImageAcceptedSize(640, 320);
		// The bid token is attached only when non-empty, so a non-bidding load sends a plain
		// request.
		if (!TextUtils.isEmpty(bidToken)) {
			slotBuilder.withBid(bidToken);
		}
		return slotBuilder.build();
	}


	/**
	 * Returns null before any ad has loaded. Otherwise it reads a private field of the ad's
	 * runtime class by reflection and invokes a no-argument method on that value to get the JSON.
	 * Any reflection failure propagates to the caller as a Throwable.
	 */
	@Override
	protected JSONObject getAdvertisersInformation() throws Throwable {
		if (expressAd == null) {
			return null;
		}
		Field tmaField = expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
		tmaField.setAccessible(true);
		Object tmaOjb = tmaField.get(expressAd);
		Method method = tmaOjb.getClass().getDeclaredMethod(StringDecoder.decode(""));
		return (JSONObject) method.invoke(tmaOjb);
	}

	@Override
	public void destroy() {
		// The base cleanup runs first; nulling expressAd afterwards makes later doShow and
		// getAdvertisersInformation calls see no ad.
		super.destroy();
		if (expressAd != null) {
			expressAd.destroy();
			expressAd = null;
		}
	}

	@Override
	protected void doShow(Activity activity) {
		// The dislike callback needs an activity, so a null activity is logged and nothing is
		// shown.
		if (activity == null) {
			LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
			return;
		}

		if (expressAd != null) {
			expressAd.setDownloadListener(new AdDownloadListener(this));
			expressAd.setExpressInteractionListener(interactionListener);
			// Picking a dislike reason detaches the ad view and reports a close; cancel and show
			// are ignored.
			expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
				@Override
				public void onSelected(int position, String value, boolean enforce) {
					if (expressAd != null) {
						ViewUtils.removeParent(expressAd.getExpressAdView());
					}
					if (adListener != null) {
						adListener.onAdClosed();
					}
				}

				@Override
				public void onCancel() {

				}

				@Override
				public void onShow() {

				}
			});
		}
		if (expressView != null && expressView.getParent() == null) {
			if (params != null && params.getBannerContainer() != null) {
				ViewGroup container = params.getBannerContainer();
				ViewGroup.LayoutParams containerParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				ViewGroup parent = new FrameLayout(activity);

				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerParams;
				params.gravity = Gravity.CENTER;
				container.addView(parent, containerParams);

				// Uses the rendered pixel size, centred, only when both sides are known.
				if (viewWidth > 0 && viewHeight > 0) {
					FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
					childParams.gravity = Gravity.CENTER;
					parent.addView(expressView, childParams);
				} else {
					parent.addView(expressView);
				}
			}
		}
	}

	@Override
	protected void loadAfterInitNormalOrS2S() {
		AdSlot adSlot = buildAdSlot();

		createAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				// Records the failure and moves on to the next source through loadNext.
				loadFailStat(code + StringDecoder.decode("") + message);
				LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
				loadNext();

			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// An empty result skips to the next source without recording a fail stat.
				if (ads == null || ads.isEmpty()) {
					loadNext();
					return;
				}

				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

				// Only the first ad is used, matching the request count of 1.
				expressAd = ads.get(0);
				bindStatisticsRequestIds(expressAd.getMediaExtraInfo());
				expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAd.this));
				interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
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
						loadFailStat(code + StringDecoder.decode("") + msg);
						loadNext();
					}

					@Override
					public void onRenderSuccess(View view, float width, float height) {
						// onAdLoaded fires only after rendering, so a view is ready when doShow
						// runs.
						expressView = view;
						viewWidth = PxUtils.dip2px(width);
						viewHeight = PxUtils.dip2px(height);

						LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
						if (adListener != null) {
							adListener.onAdLoaded();
						}
					}
				};
				// The listener is set before render so that the render callbacks reach it.
				expressAd.setExpressInteractionListener(interactionListener);
				expressAd.render();
			}
		});
	}

	@Override
	protected String getBiddingToken() {
		// The token is requested for the same slot that loading builds.
		return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 5);
	}
}
