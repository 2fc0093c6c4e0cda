package com.obraren.sceneadsdk.net;

import static org.junit.Assert.assertEquals;

import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.base.common.parcel.SourcedTextPair;
import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.statistics.StatisticsUtil;
import com.obraren.sceneadsdk.statistics.net.AdStatisticController;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StatisticsTest extends ServerTestBase {

    @Test
    public void anEventIsUploadedAsAStat() throws Exception {
        StatisticsManager.recordPageEnterFrom("home");
        StatisticsManager.getIns(app).doStatistics("", new JSONObject().put("k", 7));
        await(() -> server.received().size() == 1);
        // {"": [stat]}: each stat's hidden keys fold it into its last value, the cache age.
        JSONObject upload = new JSONObject(server.received().get(0).body);
        assertEquals(1, upload.getJSONArray("").length());
        assertEquals("POST", server.received().get(0).method);
    }

    @Test
    public void adEventsSendNothingWhileTheirEventNamesAreHidden() throws Exception {
        AdStatisticController controller = AdStatisticController.getInstance(app);
        SourcedTextPair source = new SourcedTextPair("12", new TextPair("reward", "video"));
        Map<String, Object> extra = Collections.singletonMap("x", 1);
        controller.adShowed(source, "app", "com.app", 3, extra);
        controller.adClicked(source, "app", "com.app", 3, extra, new HashMap<>(extra));
        controller.adVideo("1", "app", "com.app", 3, extra);
        controller.adDownload("1", "app", "com.app", 3, extra);
        controller.adErrorStat(1, "csj", "load", "com.app", "timeout");
        StatisticsManager.getIns(app).doAdErrorStat(1, "csj", "load", "com.app", "timeout");
        settle();
        assertEquals(0, server.received().size());
    }

    @Test
    public void statisticsUtilPutsTheAdPathIntoJsonAndUrl() {
        TextPair path = new TextPair("reward", "video");
        // Both hidden keys are "": the path object keeps the detail.
        assertEquals("{\"a\":1,\"\":{\"\":\"video\"}}", StatisticsUtil.insertAdPathToLaunchJson("{\"a\":1}", path));
        assertEquals("not json", StatisticsUtil.insertAdPathToLaunchJson("not json", path));
        assertEquals("http://h/p?q=1&=reward&=video", StatisticsUtil.insertAdPathToUrl("http://h/p?q=1", path));
        assertEquals("", StatisticsUtil.insertAdPathToUrl("", path));
    }
}
