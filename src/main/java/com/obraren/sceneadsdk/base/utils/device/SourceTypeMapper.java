/*
 * Maps an ad source type to the platform name used in bidding loss notices.
 */
package com.obraren.sceneadsdk.base.utils.device;

import strings.codec.runtime.StringDecoder;

/**
 * 竞价服务器在竞败通知里使用的广告平台名
 */
public class SourceTypeMapper {

    public static String toBiddingSource(String sourceType) {
        return StringDecoder.decode("");
    }
}
