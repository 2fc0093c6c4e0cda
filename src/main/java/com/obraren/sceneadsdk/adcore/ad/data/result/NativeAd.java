/*
 * Base for self-rendered ads: a subclass wraps one platform ad object, exposes its text and image
 * URLs, and binds host views to it. registerView turns a single click view into the list form of
 * doRegister that each platform implements. Platform callbacks return through notifyAdShow and
 * notifyAdClick to the current IAdListener, which setAdListener can replace after construction.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

/**
 * 广告平台的自渲染广告：提供文字和图片给宿主视图，注册视图后上报曝光和点击
 */
public abstract class NativeAd<T> {

    protected T mNativeAdObj;

    /**
     * Filled lazily by a subclass's getImageUrlList; null means the list has not been built yet.
     */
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

    /**
     * Optional fields default to null, 0 or false, and a subclass overrides only the ones its
     * platform provides.
     */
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
     * 将广告绑定到宿主视图：曝光及 clickView 上的点击回调给监听器
     */
    public void registerView(ViewGroup adContainer, View clickView) {
        doRegister(adContainer, clickView);
    }

    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        // Collections.singletonList gives an immutable one-element list, so adding to clickViews
        // throws UnsupportedOperationException.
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
