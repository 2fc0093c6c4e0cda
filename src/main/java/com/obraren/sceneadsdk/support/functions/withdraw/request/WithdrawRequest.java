package com.obraren.sceneadsdk.support.functions.withdraw.request;

/**
 * 提现请求（见 {@link WithdrawRequestBuilder}）
 */
public interface WithdrawRequest {
}
