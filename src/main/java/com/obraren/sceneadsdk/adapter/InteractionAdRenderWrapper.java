package com.obraren.sceneadsdk.adapter;

import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;

/**
 * The render of a GDT self-rendered ad shown over the host's Activity: the host's render, which it hands every call.
 */
public class InteractionAdRenderWrapper extends NativeAdRenderWrapper implements IInteractionAdRender {

    public InteractionAdRenderWrapper(IInteractionAdRender render) {
        super(render);
    }
}
