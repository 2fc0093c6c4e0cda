/*
 * Immutable event with a status code and optional withdraw data. The one-argument constructor
 * leaves data null, for codes that carry no payload.
 */
package com.obraren.sceneadsdk.base.common.event;

import com.obraren.sceneadsdk.support.functions.withdraw.data.WithdrawBean;

/**
 * 提现信息的加载事件，经 EventBus 发送：1 开始，2 加载成功（带提现信息），3 失败
 */
public class WithdrawEvent {

    private final int what;

    private final WithdrawBean data;

    public WithdrawEvent(int what) {
        this(what, null);
    }

    public WithdrawEvent(int what, WithdrawBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public WithdrawBean getData() {
        return data;
    }
}
