package com.obraren.sceneadsdk.base.common.event;

import com.obraren.sceneadsdk.support.functions.withdraw.data.WithdrawBean;

/**
 * The withdraw info's loading, posted on EventBus: 1 started, 2 loaded (with the info), 3 failed.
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
