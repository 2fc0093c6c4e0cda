package com.obraren.sceneadsdk.adcore.ad.source;

/**
 * Stands for a platform whose ids are given but whose ad component can't be created: it never becomes ready.
 */
public class UnavailableAdSource extends AdSource {

    private final String platform;

    public UnavailableAdSource(String platform) {
        this.platform = platform;
    }

    @Override
    public String getSourceType() {
        return platform;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
