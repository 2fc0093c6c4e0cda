package com.obraren.sceneadsdk.adcore.ad.source;

/**
 * 由其他模块传入并自行初始化的广告源；其插件加载时 SDK 重新创建它
 */
public abstract class PassiveAdSource extends AdSource {
}
