// Stand-in for the GDT ad SDK's rewarded video (com.qq.e.ads.rewardvideo.RewardVideoAD). loadAD answers
// on the main looper with onADLoad, or onError when the position id is empty; showAD walks the listener
// through show, expose, click, video complete, reward (with the verification options) and close.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.StandInPrices;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final String positionId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;
    private boolean shown;
    public String ecpmLevel;
    /** The bid token of a bidding load, for a host or a test to read. */
    public String token;

    public RewardVideoAD(Context context, String positionId, RewardVideoADListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String positionId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, positionId, listener);
    }

    public RewardVideoAD(Context context, String positionId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, positionId, listener);
        this.token = token;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(positionId)) {
                listener.onError(new AdError(400, "position id is empty"));
            } else {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onADClick();
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            if (options != null) {
                reward.put("userId", options.userId);
                reward.put("customData", options.customData);
            }
            listener.onReward(reward);
            listener.onADClose();
        });
    }

    public boolean hasShown() {
        return shown;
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
