// Stand-in for the CSJ ad SDK's self-rendered ad (com.bytedance.sdk.openadsdk.TTNativeAd), made from its slot:
// title, description, icon and an image of the slot's accepted size. Registering views reports the exposure
// and turns clicks on the click and creative views into ad clicks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd extends BaseAd {
    boolean destroyed;

    TTNativeAd(AdSlot slot) {
        super(slot);
    }

    public String getTitle() {
        return "ad " + slot.codeId();
    }

    public String getDescription() {
        return "ad " + slot.codeId() + " description";
    }

    public TTImage getIcon() {
        return new TTImage("csj://" + slot.codeId() + "/icon.png");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("csj://" + slot.codeId() + "/"
                + slot.values.get("image_width") + "x" + slot.values.get("image_height") + ".png"));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        listener.onAdShow(this);
    }

    public void destroy() {
        destroyed = true;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
