/*
 * Lists fourteen log categories, each with a tag value and a description fixed when the constant
 * is built. AdLogManager keys its disabled set on these values, so two constants sharing a value
 * would be switched on or off together.
 */
package com.obraren.sceneadsdk.base.log;

import strings.codec.runtime.StringDecoder;

/**
 * 日志分类：值是该分类日志的 tag
 */
public enum LogConfigE {
    USER_TAG(StringDecoder.decode(""), StringDecoder.decode("")),
    AD_LOAD(StringDecoder.decode(""), StringDecoder.decode("")),
    HIGH_ECPM(StringDecoder.decode(""), StringDecoder.decode("")),
    AD_SOURCE(StringDecoder.decode(""), StringDecoder.decode("")),
    NET_REQUEST(StringDecoder.decode(""), StringDecoder.decode("")),
    AD_STATIST_LOG(StringDecoder.decode(""), StringDecoder.decode("")),
    AD_STAT_UPLOAD_TAG(StringDecoder.decode(""), StringDecoder.decode("")),
    RECORD_AD_SHOW_COUNT(StringDecoder.decode(""), StringDecoder.decode("")),
    INNER_SENSORS_DATA(StringDecoder.decode(""), StringDecoder.decode("")),
    WIND_CONTROL(StringDecoder.decode(""), StringDecoder.decode("")),
    PUSH(StringDecoder.decode(""), StringDecoder.decode("")),
    BEHAVIOR(StringDecoder.decode(""), StringDecoder.decode("")),
    PLUGIN(StringDecoder.decode(""), StringDecoder.decode("")),
    AD_LOADER_INTERCEPT(StringDecoder.decode(""), StringDecoder.decode(""));

    /**
     * Tag string used as the key in AdLogManager's disabled set.
     */
    private final String value;
    /**
     * Human-readable label, exposed through getDesc.
     */
    private final String desc;

    LogConfigE(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
