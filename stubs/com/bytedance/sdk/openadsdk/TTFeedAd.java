// Stand-in for the CSJ ad SDK's feed ad (com.bytedance.sdk.openadsdk.TTFeedAd), a self-rendered ad.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(AdSlot slot) {
        super(slot);
    }
}
