// Not a Baidu class: the part the Baidu ad SDK stand-ins share. An ad keeps its ad place id, quotes the
// eCPM level set for that place in ECPM_LEVELS, and records what biddingSuccess / biddingFail got.
package com.baidu.mobads.sdk.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

abstract class StandInAd {
    static final int NO_PLACE_ID = 1;
    static final String NO_PLACE_ID_MSG = "empty ad place id";
    /** eCPM level (fen) by ad place id, set by the host or a test; a place without one quotes null. */
    public static final Map<String, String> ECPM_LEVELS = new HashMap<>();

    final String placeId;
    boolean loaded;
    public String biddingSuccessEcpm;
    public String biddingFailReason;

    StandInAd(String placeId) {
        this.placeId = placeId;
    }

    boolean noPlaceId() {
        return TextUtils.isEmpty(placeId);
    }

    public String getECPMLevel() {
        return ECPM_LEVELS.get(placeId);
    }

    public void biddingSuccess(String ecpm) {
        biddingSuccessEcpm = ecpm;
    }

    public void biddingFail(String reason) {
        biddingFailReason = reason;
    }
}
