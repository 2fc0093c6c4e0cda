// Stand-in for the GDT ad SDK's native self-render loader (com.qq.e.ads.nativ.NativeUnifiedAD). loadData
// answers on the main looper with as many ads as asked for, titled and described with the position id, or with
// onNoAD when the position id is empty.
package com.qq.e.ads.nativ;

import com.qq.e.comm.StandInPrices;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String positionId;
    /** The bid token of a bidding load, for a host or a test to read. */
    public String token;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String positionId, NativeADUnifiedListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public NativeUnifiedAD(Context context, String positionId, NativeADUnifiedListener listener, String token) {
        this(context, positionId, listener);
        this.token = token;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onNoAD(new AdError(400, "position id is empty"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                NativeUnifiedADData ad = new NativeUnifiedADData(positionId, positionId, new ArrayList<>(), null, 0, null);
                ad.ecpm = StandInPrices.of(positionId);
                ads.add(ad);
            }
            listener.onADLoaded(ads);
        });
    }
}
