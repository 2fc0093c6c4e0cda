// Stand-in for the CSJ ad SDK's self-rendered ad (com.bytedance.sdk.openadsdk.TTNativeAd), made from its slot.
package com.bytedance.sdk.openadsdk;

public class TTNativeAd extends BaseAd {
    boolean destroyed;

    TTNativeAd(AdSlot slot) {
        super(slot);
    }

    public void destroy() {
        destroyed = true;
    }
}
