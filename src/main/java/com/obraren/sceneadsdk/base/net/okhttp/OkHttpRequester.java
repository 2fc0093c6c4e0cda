/*
 * Sends signed, encrypted JSON requests over one shared OkHttpClient and delivers the decrypted
 * replies to Volley-style listeners on the main thread. postJson builds a signed header from
 * NetSeverUtils.buildRequestHeader, wraps and encrypts the body, then enqueues the call. The
 * OkHttp callback reads, decrypts and parses the reply and branches on its error code. It then
 * posts one of five task methods, which log through logSuccess or logFailure and then call a
 * listener. Each outcome reaches at most one listener, and nothing is posted when that listener is
 * null.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.StarbabaServerError;
import com.obraren.sceneadsdk.base.utils.executor.HandlerUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

public class OkHttpRequester {

    protected static final String TAG = StringDecoder.decode("");

    /**
     * Writes the method, URL, request JSON (empty text when it is null), header string and
     * exception message, and does so only while LogUtils.isLogEnable() is true. The task methods
     * call it on the main thread.
     */
    private static void logFailure(@NonNull Call call, String header, JSONObject jsonObject,
                                   Exception exception) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, StringDecoder.decode(""));
            LogUtils.logv(TAG, StringDecoder.decode(""));

            Request request = call.request();
            LogUtils.logv(TAG, StringDecoder.decode("") + request.method());
            LogUtils.logv(TAG, StringDecoder.decode("") + request.url());
            LogUtils.logv(TAG, StringDecoder.decode("")
                    + (jsonObject == null ? "" : jsonObject.toString()));
            LogUtils.logv(TAG, StringDecoder.decode("") + header);
            LogUtils.logv(TAG, StringDecoder.decode("") + exception.getMessage());

            LogUtils.logv(TAG, StringDecoder.decode(""));
        }
    }

    /**
     * Works like logFailure but prints the whole parsed reply. Server-error replies are logged
     * here too, because they were read and parsed.
     */
    private static void logSuccess(@NonNull Call call, String header, JSONObject jsonObject,
                                   JSONObject response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, StringDecoder.decode(""));
            LogUtils.logv(TAG, StringDecoder.decode(""));

            Request request = call.request();
            LogUtils.logv(TAG, StringDecoder.decode("") + request.method());
            LogUtils.logv(TAG, StringDecoder.decode("") + request.url());
            LogUtils.logv(TAG, StringDecoder.decode("")
                    + (jsonObject == null ? "" : jsonObject.toString()));
            LogUtils.logv(TAG, StringDecoder.decode("") + header);
            LogUtils.logv(TAG, StringDecoder.decode("") + response);
            LogUtils.logv(TAG, StringDecoder.decode(""));
        }
    }

    /**
     * Created lazily by getClient and then reused by every request this class sends.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            // Built on the first call with a 30 second connect timeout, retry on connection
            // failure and per-call events from HttpEventListener.factory().
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(HttpEventListener.factory())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    /**
     * post - json
     */
    public static void postJson(Context context, final String url, final JSONObject jsonObject,
                                final Listener<JSONObject> successListener, final ErrorListener errorListener) {

        JSONObject json = NetSeverUtils.buildRequestHeader(context);
        try {
            // The timestamp is added before signing so the signature covers it. The signature is
            // added afterwards, so it is not part of what it signs. If a put throws JSONException,
            // the header goes out as it stands.
            json.put(StringDecoder.decode(""), System.currentTimeMillis());
            String sign = EncodeUtils.sign(json);
            json.put(StringDecoder.decode(""), sign);
        } catch (JSONException ignored) {

        }
        String header = json.toString();
        Headers.Builder builder = new Headers.Builder();
        // Plain add would reject header values with non-ASCII characters, so addUnsafeNonAscii is
        // used to pass them through.
        builder.addUnsafeNonAscii(StringDecoder.decode(""), header);
        Request.Builder requestBuilder = new Request.Builder().url(url).headers(builder.build());
        // Without a body the request keeps the builder's default GET method. With one, the payload
        // is wrapped under a decoded key, the whole object is encrypted and it is sent by POST.
        if (jsonObject != null) {
            final JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody body =
                    RequestBody.create(MediaType.parse(StringDecoder.decode("")),
                            EncodeUtils.encrypt(object.toString()));
            requestBuilder.post(body);
        }
        // enqueue runs the call and its callbacks on OkHttp's threads. Each listener call is
        // therefore posted through HandlerUtils.postToMainThread and never made from here
        // directly.
        getClient().newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                if (errorListener != null) {
                    HandlerUtils.postToMainThread(() -> onFailureTask(call, header, jsonObject, e, errorListener));

                }
            }

            @Override
            public void onResponse(@NonNull final Call call, @NonNull Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String body = responseBody.string();
                        JSONObject allJson = new JSONObject(EncodeUtils.decrypt(body));
                        // optInt returns 0 when the key is missing or not numeric, so a reply with
                        // no error code takes the success path.
                        int errorCode = allJson.optInt(StringDecoder.decode(""));
                        if (errorCode == 0) {
                            if (successListener != null) {
                                HandlerUtils.postToMainThread(() -> onSuccessTask(call, header, jsonObject, allJson, successListener));
                            }
                        } else {
                            String errorMsg = allJson.optString(StringDecoder.decode(""));
                            final StarbabaServerError starbabaServerError = new StarbabaServerError();
                            starbabaServerError.setErrorCode(errorCode);
                            starbabaServerError.setMessage(errorMsg);
                            if (errorListener != null) {
                                HandlerUtils.postToMainThread(() -> onServerErrorTask(call, header, jsonObject, allJson, errorListener, starbabaServerError));
                            }
                        }
                    } else {
                        // A missing body is reported as a ParseError wrapping a
                        // NullPointerException. The stack trace is copied so the error points at
                        // this check.
                        final NullPointerException e = new NullPointerException(StringDecoder.decode(""));
                        final VolleyError parseError = new ParseError(e);
                        parseError.setStackTrace(e.getStackTrace());
                        if (errorListener != null) {
                            HandlerUtils.postToMainThread(() -> onNullBodyTask(call, header, jsonObject, e, errorListener, parseError));
                        }
                    }
                } catch (final Exception e) {
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    final VolleyError parseError = new ParseError(e);
                    parseError.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        HandlerUtils.postToMainThread(() -> onExceptionTask(call, header, jsonObject, e, errorListener, parseError));
                    }
                }
            }

            private void onSuccessTask(Call call, final String header, final JSONObject jsonObject, JSONObject allJson, Listener<JSONObject> successListener) {
                logSuccess(call, header, jsonObject, allJson);
                // The listener gets only the nested object under a decoded key. optJSONObject
                // gives null when that key is absent or not an object.
                successListener.onResponse(allJson.optJSONObject(StringDecoder.decode("")));
            }

            private void onServerErrorTask(final Call call, final String header, final JSONObject jsonObject, JSONObject allJson, ErrorListener errorListener, StarbabaServerError starbabaServerError) {
                logSuccess(call, header, jsonObject, allJson);
                errorListener.onErrorResponse(starbabaServerError);
            }

            private void onNullBodyTask(Call call, String header, JSONObject jsonObject, NullPointerException e, ErrorListener errorListener, VolleyError parseError) {
                logFailure(call, header, jsonObject, e);
                errorListener.onErrorResponse(parseError);
            }

            private void onExceptionTask(final Call call, final String header, final JSONObject jsonObject, Exception e, ErrorListener errorListener, VolleyError parseError) {
                logFailure(call, header, jsonObject, e);
                errorListener.onErrorResponse(parseError);
            }

            private void onFailureTask(final Call call, final String header, final JSONObject jsonObject, IOException e, ErrorListener errorListener) {
                logFailure(call, header, jsonObject, e);
                // A transport failure reaches the listener as a VolleyError that carries only the
                // exception message.
                errorListener.onErrorResponse(new VolleyError(e.getMessage()));
            }
        });
    }
}
