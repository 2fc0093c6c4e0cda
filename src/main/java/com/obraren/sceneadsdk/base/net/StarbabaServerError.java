package com.obraren.sceneadsdk.base.net;

import com.android.volley.VolleyError;

/**
 * The SDK's server answered with an error code and its message.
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
