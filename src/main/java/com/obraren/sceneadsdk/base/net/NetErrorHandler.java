package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * What the SDK does with a failed request: it logs it.
 */
public class NetErrorHandler {

    public static void handleError(Context context, VolleyError error) {
        LogUtils.loge(null, error);
    }
}
