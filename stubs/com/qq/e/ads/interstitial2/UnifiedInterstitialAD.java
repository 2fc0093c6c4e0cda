// Stand-in for the GDT ad SDK's interstitial (com.qq.e.ads.interstitial2.UnifiedInterstitialAD). A load
// answers on the main looper with onADReceive, or onNoAD when the position id is empty; show walks the
// listener through opened, exposure, click and close, the full-screen show adds the video's start and
// completion on the media listener.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.StandInPrices;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final String positionId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    public String ecpmLevel;
    /** The bid token of a bidding load, for a host or a test to read. */
    public String token;

    public UnifiedInterstitialAD(Activity activity, String positionId, UnifiedInterstitialADListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String positionId, UnifiedInterstitialADListener listener, Map<String, String> loadParams, String token) {
        this(activity, positionId, listener);
        this.token = token;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onNoAD(new AdError(400, "position id is empty"));
            } else {
                listener.onADReceive();
                listener.onRenderSuccess();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        showWalk(false);
    }

    public void showFullScreenAD(Activity activity) {
        showWalk(true);
    }

    private void showWalk(boolean video) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (video && mediaListener != null) {
                mediaListener.onVideoStart();
            }
            listener.onADClicked();
            if (video && mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
    }

    public void destroy() {
    }

    public int getECPM() {
        return StandInPrices.of(positionId);
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
