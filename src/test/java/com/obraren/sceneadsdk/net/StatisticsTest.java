/*
 * Tests StatisticsManager uploading one recorded event to the server as a POST. It also tests
 * StatisticsUtil inserting an ad path's two parts into a launch JSON string and into a URL, with
 * non-JSON and empty input passed through.
 */
package com.obraren.sceneadsdk.net;

import static org.junit.Assert.assertEquals;

import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.statistics.StatisticsUtil;

import org.json.JSONObject;
import org.junit.Test;

public class StatisticsTest extends ServerTestBase {

    @Test
    public void anEventIsUploadedAsAStat() throws Exception {
        StatisticsManager.recordPageEnterFrom("home");
        StatisticsManager.getIns(app).doStatistics("", new JSONObject().put("k", 7));
        await(() -> server.received().size() == 1);
        // {"": [stat]}: each stat's hidden keys fold it into its last value, the cache age.
        JSONObject upload = new JSONObject(server.received().get(0).body);
        // One event gives exactly one stat in the uploaded array.
        assertEquals(1, upload.getJSONArray("").length());
        assertEquals("POST", server.received().get(0).method);
    }

    @Test
    public void statisticsUtilPutsTheAdPathIntoJsonAndUrl() {
        TextPair path = new TextPair("reward", "video");
        // Both hidden keys are "": the path object keeps the detail.
        assertEquals("{\"a\":1,\"\":{\"\":\"video\"}}", StatisticsUtil.insertAdPathToLaunchJson("{\"a\":1}", path));
        // Input that is not JSON comes back unchanged.
        assertEquals("not json", StatisticsUtil.insertAdPathToLaunchJson("not json", path));
        // Both path parts are appended after the existing query as parameters with empty names, in
        // order: "reward" then "video".
        assertEquals("http://h/p?q=1&=reward&=video", StatisticsUtil.insertAdPathToUrl("http://h/p?q=1", path));
        // An empty URL stays empty rather than gaining the parameters.
        assertEquals("", StatisticsUtil.insertAdPathToUrl("", path));
    }
}
