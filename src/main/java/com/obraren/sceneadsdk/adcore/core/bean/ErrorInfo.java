/*
 * Immutable pair of a platform error code and its reason, both fixed in the constructor.
 */
package com.obraren.sceneadsdk.adcore.core.bean;

/**
 * 广告无法展示的原因：平台的错误码及原因
 */
public class ErrorInfo {

    public final int code;

    public final String reason;

    public ErrorInfo(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
