// Stand-in for the GDT ad SDK's native ad data (com.qq.e.ads.nativ.NativeUnifiedADData): it gives back
// what it was built with. bindAdToView reports the exposure on the main looper and turns a click on a
// bound view into onADClicked; bindMediaView plays the video through start and completion.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * Keeps the ad's fields just as built and fakes its events: exposure is posted to the main looper
 * right after binding, and a bound media view reports start then completion at once, unlike the
 * SDK, which waits for the ad to be seen and the video to play.
 */
public class NativeUnifiedADData {
    private final String title;
    private final String desc;
    private final List<String> imgList;
    private final String iconUrl;
    private final int adPatternType;
    private final AppMiitInfo appMiitInfo;
    private NativeADEventListener eventListener;
    int ecpm = -1;
    public String ecpmLevel;

    public NativeUnifiedADData(String title, String desc, List<String> imgList, String iconUrl, int adPatternType, AppMiitInfo appMiitInfo) {
        this.title = title;
        this.desc = desc;
        this.imgList = imgList;
        this.iconUrl = iconUrl;
        this.adPatternType = adPatternType;
        this.appMiitInfo = appMiitInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getImgUrl() {
        return imgList == null || imgList.isEmpty() ? null : imgList.get(0);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appMiitInfo != null;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public AppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public void setNativeAdEventListener(NativeADEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener mediaListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompleted();
        });
    }

    public void resume() {
    }

    public void destroy() {
        eventListener = null;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    /**
     * Reports nothing here, while the SDK sends the winning price back.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    /** The app's compliance details of an app-download ad. */
    public static class AppMiitInfo {
        private final String appName;
        private final String authorName;
        private final String versionName;
        private final String privacyAgreement;
        private final String permissionsUrl;

        public AppMiitInfo(String appName, String authorName, String versionName, String privacyAgreement, String permissionsUrl) {
            this.appName = appName;
            this.authorName = authorName;
            this.versionName = versionName;
            this.privacyAgreement = privacyAgreement;
            this.permissionsUrl = permissionsUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getPrivacyAgreement() {
            return privacyAgreement;
        }

        public String getPermissionsUrl() {
            return permissionsUrl;
        }
    }
}
