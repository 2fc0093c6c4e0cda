package com.obraren.sceneadsdk.adcore.ad.source;

import strings.codec.runtime.StringDecoder;

/**
 * The SDK's own ads: nothing to start.
 */
public class InnerAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
