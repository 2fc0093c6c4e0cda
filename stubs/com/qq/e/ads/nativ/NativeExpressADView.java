// Stand-in for the GDT ad SDK's express ad view (com.qq.e.ads.nativ.NativeExpressADView), a FrameLayout
// as wide as its ADSize asks (and as high, unless WRAP_CONTENT). It is its own bound data; render walks
// the listener through render success, exposure, click and close on the main looper.
package com.qq.e.ads.nativ;

import com.qq.e.comm.StandInPrices;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout implements AdData {
    public final String positionId;
    private final NativeExpressAD.NativeExpressADListener listener;
    public String ecpmLevel;

    NativeExpressADView(Context context, ADSize adSize, String positionId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.positionId = positionId;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        if (adSize.height > 0) {
            setMinimumHeight((int) (adSize.height * density));
        }
    }

    public AdData getBoundData() {
        return this;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
            listener.onADClicked(this);
            listener.onADClosed(this);
        });
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public int getECPM() {
        return StandInPrices.of(positionId);
    }

    @Override
    public String getECPMLevel() {
        return ecpmLevel;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
