/*
 * Withdraw data bean that carries the message to show; msg stays null until it is set.
 */
package com.obraren.sceneadsdk.support.functions.withdraw.data;

/**
 * 服务端返回的提现信息，含给用户的提示
 */
public class WithdrawBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
