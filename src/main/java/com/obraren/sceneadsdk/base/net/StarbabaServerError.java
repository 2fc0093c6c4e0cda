/*
 * VolleyError carrying a server error code and message; getMessage returns the message set here,
 * which is null until setMessage runs.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.VolleyError;

/**
 * SDK 服务端返回的错误码及错误信息
 */
public class StarbabaServerError extends VolleyError {

    private int errorCode;

    private String message;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
