// Stand-in for the CSJ ad SDK's ad manager (com.bytedance.sdk.openadsdk.TTAdManager): makes ad loaders and
// the bidding token for a slot (empty when the slot has no code id).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
        String codeId = slot.codeId();
        return TextUtils.isEmpty(codeId) ? "" : codeId + "/" + adType + "/" + isExpress;
    }
}
