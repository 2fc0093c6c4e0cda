// Stand-in for the GDT ad SDK's splash (com.qq.e.ads.splash.SplashAD). fetchAdOnly answers on the main
// looper with onADLoaded (the ad expiring one fetch delay from then), or onNoAD when the position id is
// empty; showAd puts a view in the container and walks the listener through present, exposure, the last
// tick, click and dismiss, which takes the view out again.
package com.qq.e.ads.splash;

import com.qq.e.comm.StandInPrices;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final String positionId;
    private final SplashADListener listener;
    private final int fetchDelay;
    public String ecpmLevel;
    /** The bid token of a bidding load, for a host or a test to read. */
    public String token;

    public SplashAD(Context context, String positionId, SplashADListener listener, int fetchDelay) {
        this.positionId = positionId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public SplashAD(Context context, String positionId, SplashADListener listener, int fetchDelay, String token) {
        this(context, positionId, listener, fetchDelay);
        this.token = token;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onNoAD(new AdError(400, "position id is empty"));
            } else {
                listener.onADLoaded(System.currentTimeMillis() + fetchDelay);
            }
        });
    }

    public void showAd(ViewGroup container) {
        View adView = new View(container.getContext());
        container.addView(adView);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(0);
            listener.onADClicked();
            container.removeView(adView);
            listener.onADDismissed();
        });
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
