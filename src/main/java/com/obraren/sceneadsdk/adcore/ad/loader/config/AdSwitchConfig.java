package com.obraren.sceneadsdk.adcore.ad.loader.config;

/**
 * 服务器下发的广告开关配置
 */
public class AdSwitchConfig {
}
