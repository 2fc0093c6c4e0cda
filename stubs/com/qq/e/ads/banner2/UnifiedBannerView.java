// Stand-in for the GDT ad SDK's banner view (com.qq.e.ads.banner2.UnifiedBannerView), a FrameLayout.
// loadAD answers on the main looper with onADReceive, or onNoAD when the position id is empty; being
// attached to a window is its show: exposure, click, close.
package com.qq.e.ads.banner2;

import com.qq.e.comm.StandInPrices;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final String positionId;
    private final UnifiedBannerADListener listener;
    public String ecpmLevel;
    /** The bid token of a bidding load, for a host or a test to read. */
    public String token;

    public UnifiedBannerView(Activity activity, String positionId, UnifiedBannerADListener listener) {
        super(activity);
        this.positionId = positionId;
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String positionId, UnifiedBannerADListener listener, Map<String, String> loadParams, String token) {
        this(activity, positionId, listener);
        this.token = token;
    }

    public void setRefresh(int refresh) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onNoAD(new AdError(400, "position id is empty"));
            } else {
                listener.onADReceive();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADExposure();
            listener.onADClicked();
            listener.onADClosed();
        });
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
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
