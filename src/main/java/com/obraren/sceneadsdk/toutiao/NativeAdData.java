/*
 * Adapts a TTNativeAd to the SDK's NativeAd type. The text and image accessors read straight from
 * the wrapped ad, and doRegister connects the ad's interaction callbacks to the base class's show
 * and click notifications.
 */
package com.obraren.sceneadsdk.toutiao;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲自渲染广告（信息流广告也是）
 */
public class NativeAdData extends NativeAd<TTNativeAd> {

    public NativeAdData(TTNativeAd nativeAd, IAdListener adListener, AdLoader adLoader) {
        super(nativeAd, adListener);
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getIconUrl() {
        // Returns null when the ad has no icon, instead of calling into a missing TTImage.
        return mNativeAdObj.getIcon() != null ? mNativeAdObj.getIcon().getImageUrl() : null;
    }

    @Override
    public List<String> getImageUrlList() {
        // The URL list is built once and then reused on later calls. An ad with no image list
        // yields an empty list, not null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (mNativeAdObj.getImageList() != null) {
                for (TTImage image : mNativeAdObj.getImageList()) {
                    mImageUrlList.add(image.getImageUrl());
                }
            }
        }
        return mImageUrlList;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        // The same views are passed as both the click list and the creative-click list. Both click
        // callbacks call notifyAdClick, so either kind of tap counts as one click.
        mNativeAdObj.registerViewForInteraction(adContainer, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyAdShow();
            }
        });
    }
}
