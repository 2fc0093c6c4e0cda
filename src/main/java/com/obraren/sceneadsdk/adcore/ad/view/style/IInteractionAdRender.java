package com.obraren.sceneadsdk.adcore.ad.view.style;

/**
 * Lays out a self-rendered ad shown over the host's Activity.
 */
public interface IInteractionAdRender extends INativeAdRender {
}
