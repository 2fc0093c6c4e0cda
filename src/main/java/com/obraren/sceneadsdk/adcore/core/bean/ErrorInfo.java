package com.obraren.sceneadsdk.adcore.core.bean;

/**
 * Why an ad could not be shown: the network's code and reason.
 */
public class ErrorInfo {

    public final int code;

    public final String reason;

    public ErrorInfo(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
