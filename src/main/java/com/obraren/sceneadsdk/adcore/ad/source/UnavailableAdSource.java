/*
 * Represents a platform that has ids but no usable component. isReady() is false even after
 * init().
 */
package com.obraren.sceneadsdk.adcore.ad.source;

/**
 * 代表配置了 id 但无法创建广告组件的平台：永远不会就绪
 */
public class UnavailableAdSource extends AdSource {

    private final String platform;

    public UnavailableAdSource(String platform) {
        this.platform = platform;
    }

    @Override
    public String getSourceType() {
        // Reports the platform name given at construction, so the source can still be told apart
        // from others.
        return platform;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
