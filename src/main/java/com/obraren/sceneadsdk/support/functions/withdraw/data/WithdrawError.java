/*
 * Immutable withdraw failure holding a numeric code and a message, both fixed when it is
 * constructed.
 */
package com.obraren.sceneadsdk.support.functions.withdraw.data;

public class WithdrawError {

    private final int code;

    private final String message;

    public WithdrawError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
