package com.obraren.sceneadsdk.adcore.ad.data;

/**
 * 高价值广告池的广告位配置
 */
public class HighEcpmPositionConfigBean {
}
