package com.obraren.sceneadsdk.support.functions.withdraw.request;

/**
 * A withdraw submission (see {@link WithdrawRequestBuilder}).
 */
public interface WithdrawRequest {
}
