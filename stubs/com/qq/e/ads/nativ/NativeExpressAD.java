// Stand-in for the GDT ad SDK's native express (template) loader (com.qq.e.ads.nativ.NativeExpressAD).
// loadAD answers on the main looper with as many views as asked for, made from the position id and the
// size, or with onNoAD when the position id is empty.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final ADSize adSize;
    private final String positionId;
    /** The bid token of a bidding load, for a host or a test to read. */
    public String token;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String positionId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.positionId = positionId;
        this.listener = listener;
    }

    public NativeExpressAD(Context context, ADSize adSize, String positionId, NativeExpressADListener listener, String token) {
        this(context, adSize, positionId, listener);
        this.token = token;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onNoAD(new AdError(400, "position id is empty"));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, adSize, positionId, listener));
            }
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }
}
