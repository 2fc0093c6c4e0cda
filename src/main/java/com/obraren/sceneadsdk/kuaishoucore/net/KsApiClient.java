/*
 * Singleton network client that posts an id with one value to a backend path and parses the reply
 * as AdResponse. query puts the value in a one-item list inside an UploadRequest, serializes it
 * with fastjson and passes success or failure to the Callback2.
 */
package com.obraren.sceneadsdk.kuaishoucore.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.Callback2;
import com.obraren.sceneadsdk.base.net.NetRequest3;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import strings.codec.runtime.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KsApiClient extends BaseNetRequest {

	/**
	 * Uses the global AdContext context; callers get the shared instance through getInstance.
	 */
	protected KsApiClient() {
		super(AdContext.getContext());
	}
	public static KsApiClient getInstance() {
		return KsApiClient.SingletonHolder.instance;
	}

	@Override
	protected String getServiceName() {
		return StringDecoder.decode("");
	}

	@Override
	protected String getBaseUrl() {
		return NetSeverUtils.getHost();
	}

	public final void query(String id, String value, Callback2<AdResponse> callback) {
		try {
			String url = buildUrl(StringDecoder.decode(""));
			UploadRequest request = new UploadRequest();
			request.id = id;
			UploadRequest.UploadItem uploadItem = new UploadRequest.UploadItem();
			uploadItem.value = value;
			List<UploadRequest.UploadItem> list = new ArrayList<>();
			list.add(uploadItem);
			request.items = list;
			// fastjson's output is converted into an org.json JSONObject for the request builder's
			// json call; a JSONException here goes to callback.onFail.
			JSONObject jsonObject = new JSONObject(JSON.toJSONString(request));
			NetRequest3.requestBuilder(context).url(url).json(jsonObject).method(Request.Method.POST).success(response -> {
				// The response is turned back into text with toString and parsed into AdResponse.
				callback.onSuccess(JSON.parseObject(response.toString(), AdResponse.class));
			}).fail(error -> {
				// Passes only the error's message to the callback.
				callback.onFail(error.getMessage());
			}).build().request();
		} catch (JSONException e) {
			callback.onFail(e.getMessage());
		}
	}

	/**
	 * Holder idiom: instance is created the first time getInstance touches this class.
	 */
	private static class SingletonHolder {
		private static final KsApiClient instance = new KsApiClient();
	}
}
