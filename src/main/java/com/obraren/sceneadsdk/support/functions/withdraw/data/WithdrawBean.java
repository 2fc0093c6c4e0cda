package com.obraren.sceneadsdk.support.functions.withdraw.data;

/**
 * The server's withdraw info, with the message it gives the user.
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
