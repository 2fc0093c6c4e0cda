package com.obraren.sceneadsdk.adcore.ad.loader.config;

/**
 * The ad switches that the SDK's server gives.
 */
public class AdSwitchConfig {

    public boolean adEnable = true;
}
