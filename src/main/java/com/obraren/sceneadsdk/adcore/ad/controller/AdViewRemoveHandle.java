/*
 * Watches a container for the removal of one ad view and runs a callback when it goes. The
 * listener replaces any hierarchy listener the container had, so a second registration on the same
 * container drops the first watch. It unregisters itself before running the callback, so the
 * callback runs once.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * 广告视图离开其展示容器时释放广告
 */
public class AdViewRemoveHandle {

    public static void regAdView(ViewGroup container, View adView, Runnable onRemoved) {
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (child == adView) {
                    container.setOnHierarchyChangeListener(null);
                    onRemoved.run();
                }
            }
        });
    }
}
