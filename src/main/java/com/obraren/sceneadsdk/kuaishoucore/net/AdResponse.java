package com.obraren.sceneadsdk.kuaishoucore.net;

import com.alibaba.fastjson.JSONObject;

/**
 * 服务端对 {@link KsApiClient#query} 的原始应答
 */
public class AdResponse extends JSONObject {
}
