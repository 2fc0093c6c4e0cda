package com.obraren.sceneadsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.support.functions.prdlink.PrdLinkManager;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PrdLinkTest extends ServerTestBase {

    private final List<String> links = new ArrayList<>();

    @Test
    public void aLinkIsFetchedCachedAndLaunched() throws Exception {
        // The link is under the hidden key; it is a launch JSON whose args (all under "") hold a callback URL.
        String launch = new JSONObject().put("", new JSONObject().put("", server.url() + "/callback")).toString();
        server.answer("/", new JSONObject().put("", launch).toString());
        PrdLinkManager manager = PrdLinkManager.getInstance(app);
        manager.fetchLink(5, (success, link) -> links.add(success + " " + link));
        await(() -> links.size() == 1);
        manager.fetchLink(5, (success, link) -> links.add(success + " " + link));
        assertEquals(List.of("true " + launch, "true " + launch), links);
        // Product id and link id go under the same hidden key: the link id stays; the second fetch was cached.
        assertEquals(1, server.received().size());
        assertEquals("{\"\":5}", server.received().get(0).body);

        manager.launchLink(5);
        await(() -> server.received().size() == 2);
        assertEquals("/callback", server.received().get(1).path);
    }

    @Test
    public void aServerErrorOrANoLinkFailsOnce() throws Exception {
        server.answer("/", 500, "{}");
        PrdLinkManager.getInstance(app).fetchLink(6, (success, link) -> links.add(success + " " + link));
        PrdLinkManager.getInstance(app).fetchLink(0, (success, link) -> links.add(success + " " + link));
        await(() -> links.size() == 2);
        settle();
        assertEquals(2, links.size());
        assertTrue(links.stream().allMatch("false null"::equals));
    }
}
