/*
 * It declares no methods, so every IInteractionAdRender call is served by the parent's forwarding
 * methods.
 */
package com.obraren.sceneadsdk.adapter;

import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;

/**
 * 在宿主 Activity 上展示的广点通自渲染广告的渲染器：每个调用都转交宿主的渲染器
 */
public class InteractionAdRenderWrapper extends NativeAdRenderWrapper implements IInteractionAdRender {

    public InteractionAdRenderWrapper(IInteractionAdRender render) {
        super(render);
    }
}
