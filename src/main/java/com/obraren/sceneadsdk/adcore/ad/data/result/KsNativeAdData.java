/*
 * Adapts a KsNativeAd from the platform SDK to the NativeAd contract. The text and image getters
 * read straight from the wrapped ad. Registration hands the host views to the SDK, whose show and
 * click callbacks come back through the base class's notify methods to the current listener.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdData extends NativeAd<KsNativeAd> {

    public KsNativeAdData(KsNativeAd nativeAd, IAdListener adListener) {
        super(nativeAd, adListener);
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // The list is built on the first call and kept in mImageUrlList, so later calls return the
        // same instance and a change to it is seen by every later caller. A null image list from
        // the SDK gives an empty list, not null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (mNativeAdObj.getImageList() != null) {
                for (KsImage image : mNativeAdObj.getImageList()) {
                    mImageUrlList.add(image.getImageUrl());
                }
            }
        }
        return mImageUrlList;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        // A new interaction listener is passed on each call; its callbacks go through
        // notifyAdClick and notifyAdShow, which drop the event while no listener is set.
        mNativeAdObj.registerViewForInteraction(adContainer, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                notifyAdShow();
            }
        });
    }
}
