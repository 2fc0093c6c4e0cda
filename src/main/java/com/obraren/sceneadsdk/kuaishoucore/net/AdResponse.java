package com.obraren.sceneadsdk.kuaishoucore.net;

import com.alibaba.fastjson.JSONObject;

/**
 * The server's reply to {@link KsApiClient#query}, as it came.
 */
public class AdResponse extends JSONObject {
}
