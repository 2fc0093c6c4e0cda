/*
 * Looks up links by numeric id through PrdLinkRequest, caches each server answer per id in memory,
 * and reports results through LinkCallback. fetchLink rejects ids of zero or less, answers from
 * the cache when it can, and otherwise sends a request whose success response is cached before it
 * is delivered. deliver turns an empty link, or one equal to a decoded marker value, into failure.
 * launchLink builds on fetchLink to open the link, or to show a toast on failure.
 */
package com.obraren.sceneadsdk.support.functions.prdlink;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

import strings.codec.runtime.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PrdLinkManager {

    private PrdLinkRequest request;

    /**
     * Plain HashMap keyed by link id. It also stores empty or marker answers, so an id the server
     * rejected is not requested again, while a network error stores nothing.
     */
    private Map<Integer, String> cache = new HashMap<>();
    private Context context;

    /**
     * The constructor is public, so instances other than the singleton can exist, each with its
     * own cache.
     */
    public PrdLinkManager(Context context) {
        request = new PrdLinkRequest(context);
        this.context = context.getApplicationContext();
    }

    private static volatile PrdLinkManager instance;

    public static PrdLinkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PrdLinkManager.class) {
                if (instance == null) {
                    instance = new PrdLinkManager(context);
                }
            }
        }
        return instance;
    }

    private void deliver(String link, LinkCallback callback) {
        // Treats a null link, an empty link, or one equal to the decoded marker as a failure.
        if (TextUtils.isEmpty(link) || link.equals(StringDecoder.decode(""))) {
            callback.onResult(false, null);
        } else {
            callback.onResult(true, link);
        }
    }

    public void launchLink(int linkId) {
        fetchLink(linkId, new LinkCallback() {
            @Override
            public void onResult(boolean success, String link) {
                if (success) {
                    // Places the link between a decoded prefix and a decoded suffix before
                    // launching it with the application context.
                    LaunchUtils.launch(context, StringDecoder.decode("") + link + StringDecoder.decode(""));
                } else {
                    ToastUtils.makeToast(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void fetchLink(final int linkId, final LinkCallback callback) {
        // Ids of zero or less fail at once, and no request is sent.
        if (linkId <= 0) {
            callback.onResult(false, null);
            return;
        }

        // containsKey rather than a null check, so cached empty answers are also served without a
        // request.
        if (cache.containsKey(linkId)) {
            deliver(cache.get(linkId), callback);
            return;
        }

        request.sendRequest(linkId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns an empty string when the field is missing, and deliver then
                // turns that into failure.
                String link = response.optString(StringDecoder.decode(""));
                cache.put(linkId, link);
                deliver(link, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are not cached, so a later call for the same id tries the request again.
                callback.onResult(false, null);
            }
        });
    }
}
