package com.obraren.sceneadsdk.adcore.ad.view.style;

/**
 * 布局在宿主 Activity 上展示的自渲染广告
 */
public interface IInteractionAdRender extends INativeAdRender {
}
