/*
 * Adapts a Baidu NativeResponse that carries video to the shared NativeAd contract.
 * getAdvancedView builds and renders an XNativeView on its first call, using the Context kept from
 * the constructor, and caches it. The image list is likewise built once and cached, while the
 * other getters read straight from the wrapped response. The single-view doRegister may wrap its
 * view in a list and pass it to the list form, which registers with the SDK and maps its exposure
 * and click callbacks to notifyAdShow and notifyAdClick.
 */
package com.obraren.sceneadsdk.baidu.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import strings.codec.runtime.StringDecoder;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baiducore.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduVideoNativeAd extends NativeAd<NativeResponse> {


    /**
     * construct method
     *
     * @param nativeAdObj  IAdObject
     * @param adListener   Listener
     */
    public BaiduVideoNativeAd(Context context, NativeResponse nativeAdObj, IAdListener adListener) {
        // The Context is kept only for creating the video view; the button text reads its
        // resources through AdContext.
        super(nativeAdObj, adListener);
        this.context = context;
    }



    @Override
    public String getSource() {
        return this.mNativeAdObj.getBrandName();
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTitle() {
        return this.mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return this.mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return this.mNativeAdObj.getIconUrl();
    }

    @Override
    public View getAdvancedView() {
        // Created once with a gray-on-black progress bar 1 dp high, bound to the response,
        // rendered and then reused. No video URL or duration check is made here, so a view is
        // returned for any response.
        if (videoView == null) {
            videoView = new XNativeView( context );
            videoView.setShowProgress( true );
            videoView.setProgressBarColor( Color.GRAY);
            videoView.setProgressBackgroundColor( Color.BLACK);
            videoView.setProgressHeightInDp( 1 );
            videoView.setNativeItem( mNativeAdObj );
            videoView.render( );
        }
        return videoView;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on the first call and cached: a single image URL wins, otherwise the multi-picture
        // list is used, otherwise an empty list is cached for good.
        if( mImageUrlList == null ) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(this.mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(this.mNativeAdObj.getImageUrl());

            } else if( this.mNativeAdObj.getMultiPicUrls() != null && this.mNativeAdObj.getMultiPicUrls().size() > 0 ){
                mImageUrlList.addAll( this.mNativeAdObj.getMultiPicUrls() );
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getBtnText() {
        int resResult = 0;
        // Uses the download label when isIsApp is true and the detail label otherwise.
        if (isIsApp()) {
            resResult = R.string.baidu_ad_btn_ad_download;
        } else {
            resResult = R.string.baidu_ad_btn_ad_detail;
        }
        return AdContext.getContext().getResources().getString(resResult);
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    protected void doRegister(@NonNull ViewGroup clickView, @NonNull View targetView) {
        // This overload registers views only when the reflective lookup of a (ViewGroup, List)
        // method on NativeAd throws; on success it returns without registering.
        boolean hasDeclaredMethod = false;
        try {
            NativeAd.class.getDeclaredMethod( StringDecoder.decode(""), ViewGroup.class, List.class );
            hasDeclaredMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace( );
        }

        if( !hasDeclaredMethod ) {
            LogUtils.logw( null,
                    StringDecoder.decode("")
                );
            // Wraps the single target view so that the list overload does the registration.
            List<View> showLooseViews = new ArrayList<>( );
            showLooseViews.add( targetView );
            doRegister( clickView, showLooseViews );
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup clickView, @NonNull List<View> interactionViews) {
        // Nothing happens for a null response or for a null or empty view list.
        if (mNativeAdObj != null && interactionViews != null && interactionViews.size( ) > 0) {
            final ViewGroup view;
            // With no click container given, the first view is used if it is a ViewGroup,
            // otherwise its parent, otherwise null; view keeps that choice as a final copy for the
            // listener.
            if( clickView == null ) {
                View firstView = interactionViews.get(0);
                if( firstView instanceof ViewGroup ) {
                    clickView = view = (ViewGroup) firstView;
                } else if( firstView.getParent( )!= null ) {
                    clickView = view = (ViewGroup) firstView.getParent( );
                } else {
                    clickView = view = null;
                }
            } else {
                view = clickView;
            }

            // The same list is passed to the SDK as both the click views and the creative views.
            mNativeAdObj.registerViewForInteraction(clickView, interactionViews, interactionViews, new NativeResponse.AdInteractionListener( ) {

                @Override
                public void onADExposed() {
                    LogUtils.logw(null, StringDecoder.decode(""));
                    // Records the impression on the chosen container before notifying listeners of
                    // the show.
                    mNativeAdObj.recordImpression( view );
                    notifyAdShow();
                }

                @Override
                public void onADExposureFailed(int reason) {

                }

                @Override
                public void onADStatusChanged() {
                }

                @Override
                public void onAdClick() {
                    LogUtils.logw( null, StringDecoder.decode("") );
                    // Only plain clicks are forwarded to listeners; the union-click and status
                    // callbacks do nothing.
                    notifyAdClick();
                }

                @Override
                public void onAdUnionClick() {
                }
            });
        }
    }

    @Override
    public void unRegisterView() {

    }

    @Override
    public boolean isIsApp() {
        // Action type 2 counts as an app ad and selects the download label.
        return this.mNativeAdObj.getAdActionType() == 2;
    }

    /**
     * Holds the result of getAdvancedView; it is null until the first call, then reused.
     */
    private XNativeView videoView;
    private Context context;
}
