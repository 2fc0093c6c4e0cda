/*
 * The SDK's own ad source. It is reported ready without init() ever being called.
 */
package com.obraren.sceneadsdk.adcore.ad.source;

import strings.codec.runtime.StringDecoder;

/**
 * SDK 自有广告：无需初始化
 */
public class InnerAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        // Always ready, whether or not init() has run.
        return true;
    }
}
