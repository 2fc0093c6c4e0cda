package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

/**
 * A self-rendered ad of a network: its texts and images for the host's views, and its exposure and clicks once
 * the views are registered.
 */
public abstract class NativeAd<T> {

    protected T mNativeAdObj;

    protected List<String> mImageUrlList;

    private IAdListener mAdListener;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        mNativeAdObj = nativeAdObj;
        mAdListener = adListener;
    }

    public void setAdListener(IAdListener adListener) {
        mAdListener = adListener;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public String getSource() {
        return null;
    }

    public String getSourceType() {
        return null;
    }

    public String getBtnText() {
        return null;
    }

    public int getAdTag() {
        return 0;
    }

    public String getAdTagUrl() {
        return null;
    }

    public View getAdvancedView() {
        return null;
    }

    public boolean isIsApp() {
        return false;
    }

    public void unRegisterView() {
    }

    /**
     * Binds the ad to the host's views: the exposure and the clicks on clickView reach the listener.
     */
    public void registerView(ViewGroup adContainer, View clickView) {
        doRegister(adContainer, clickView);
    }

    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        doRegister(adContainer, Collections.singletonList(clickView));
    }

    protected abstract void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews);

    protected void notifyAdShow() {
        if (mAdListener != null) {
            mAdListener.onAdShowed();
        }
    }

    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }
}
