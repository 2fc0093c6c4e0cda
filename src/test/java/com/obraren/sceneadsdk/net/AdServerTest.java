/*
 * Checks the requests that AdWorker and KsApiClient send to the test server that ServerTestBase
 * provides, and how replies and failures reach the listener. The load helper builds an AdWorker
 * for position 3001 and waits for the first listener event. The tests cover fetching and caching a
 * position config, failing without a config, posting a load error to the statistics, and
 * KsApiClient's query body and reply parsing.
 */
package com.obraren.sceneadsdk.net;

import static com.obraren.sceneadsdk.TestSdk.ks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.net.Callback2;
import com.obraren.sceneadsdk.kuaishoucore.net.AdResponse;
import com.obraren.sceneadsdk.kuaishoucore.net.KsApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the engine and the Kuaishou module ask of the SDK's server (the stand-in). */
public class AdServerTest extends ServerTestBase {

    /**
     * Every load shares one listener; load empties its list before each worker starts.
     */
    private final TestSdk.Events events = new TestSdk.Events();

    private AdWorker load(Activity activity) throws InterruptedException {
        events.list.clear();
        AdWorker worker = new AdWorker(activity, "3001", new AdWorkerParams(), events);
        worker.load();
        // load returns as soon as the listener has heard anything, success or failure.
        await(() -> !events.list.isEmpty());
        return worker;
    }

    @Test
    public void aPositionsConfigComesFromTheServerOnceAndIsKept() throws Exception {
        PositionConfigBean config = new PositionConfigBean();
        config.adConfig.add(ks(9, "7001", 10.0, 1));
        // The reply is the whole PositionConfigBean serialized with fastjson, holding one type 9
        // item with id 7001.
        server.answer("/", JSON.toJSONString(config));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        load(activity);
        assertEquals(Collections.singletonList("loaded"), events.list);
        // The config is requested with POST, and the position id is the body's only value.
        assertEquals("POST", server.received().get(0).method);
        assertEquals("{\"\":\"3001\"}", server.received().get(0).body);
        // The fetched config ends up in AdConfigCache under the position id.
        assertEquals("7001", AdConfigCache.getCachedPositionConfig("3001").getAdConfig().get(0).getAdId());

        settle();
        // The second load still reports "loaded" while the server records no request, so the
        // position config comes from the cache.
        load(activity);
        assertEquals(Collections.singletonList("loaded"), events.list);
        assertTrue(server.received().isEmpty());
    }

    @Test
    public void aPositionWithoutConfigFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no saved config and no answer set on the server, the worker reports a single
        // "failed".
        load(activity);
        assertEquals(Collections.singletonList("failed"), events.list);
        // Clearing the cached config and answering 500 also gives exactly one "failed".
        AdConfigCache.savePositionConfig("3001", null);
        server.answer("/", 500, "{}");
        load(activity);
        assertEquals(Collections.singletonList("failed"), events.list);
    }

    @Test
    public void aLoadErrorIsPostedToTheStatistics() throws Exception {
        PositionConfigBean config = new PositionConfigBean();
        // A type 9 item with an empty position id fails to load; the error text that follows
        // carries code 40003 and "posId is empty".
        config.adConfig.add(ks(9, "", 10.0, 1));
        AdConfigCache.savePositionConfig("3001", config);
        load(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(Collections.singletonList("failed"), events.list);
        // The five values under hidden keys: the error text is the last.
        await(() -> server.received().stream().anyMatch(r -> r.body.equals("{\"\":\"40003posId is empty\"}")));
    }

    @Test
    public void ksApiClientPostsTheQueryAndReturnsTheReply() throws Exception {
        server.answer("/", "{\"ok\":1}");
        List<Object> replies = new ArrayList<>();
        // The query sends an id and a value; success and failure both append to replies, so the
        // await ends on either.
        KsApiClient.getInstance().query("id1", "v1", new Callback2<AdResponse>() {
            @Override
            public void onSuccess(AdResponse result) {
                replies.add(result);
            }

            @Override
            public void onFail(String message) {
                replies.add("fail");
            }
        });
        await(() -> !replies.isEmpty());
        // The reply body is parsed into an AdResponse, whose values are read by key.
        assertEquals(1, ((AdResponse) replies.get(0)).getIntValue("ok"));
        // The body wraps the id and a one-item "items" array holding the value.
        assertEquals("{\"id\":\"id1\",\"items\":[{\"value\":\"v1\"}]}", server.received().get(0).body);
    }
}
