/*
 * Builds a vertical layout with a title view above a description view. setNativeDate fills both
 * from the ad data, and the same container is returned as the ad view and as the click target.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * 自渲染广告的基础布局：标题在上、描述在下；整个广告可点击
 */
public class NativeAdRender implements IInteractionAdRender {

    private final LinearLayout container;

    private final TextView title;

    private final TextView description;

    public NativeAdRender(Context context) {
        // Children are added in order, so the title is drawn above the description.
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        description = new TextView(context);
        container.addView(title);
        container.addView(description);
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeData) {
        title.setText(nativeData.getTitle());
        description.setText(nativeData.getDescription());
    }

    @Override
    public ViewGroup getAdContainer() {
        return container;
    }

    /**
     * The container is returned here, so clicks anywhere on the ad count, not just on the text.
     */
    @Override
    public View getClickView() {
        return container;
    }
}
