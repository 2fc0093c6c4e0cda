/*
 * Handles Volley errors only by logging them through LogUtils with a null tag.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class NetErrorHandler {

    public static void handleError(Context context, VolleyError error) {
        LogUtils.loge(null, error);
    }
}
