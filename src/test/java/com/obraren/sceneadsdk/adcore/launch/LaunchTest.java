package com.obraren.sceneadsdk.adcore.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchUtils;
import com.obraren.sceneadsdk.adcore.core.launch.handler.LaunchHandler;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Every JSON key and action id of the launch code is hidden, i.e. "": the tests build the JSON the code reads. */
public class LaunchTest extends ServerTestBase {

    public static class MainActivity extends Activity {
    }

    @Test
    public void launchHandlesTheCallbackUrlRecordsTheEntryAndOpensTheMainActivity() throws Exception {
        AdContext.getParams().setMainActivityClass(MainActivity.class);
        String url = server.url() + "/callback";
        // callbackUrl, launch-from and closeSelf share the hidden key: a URL is no "true", so nothing opens.
        LaunchUtils.launch(app, new JSONObject().put("", new JSONObject().put("", url)).toString());
        await(() -> server.received().size() == 1);
        assertEquals("GET /callback", server.received().get(0).method + " " + server.received().get(0).path);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The next statistic carries the page the launch came from.
        JSONObject properties = new JSONObject();
        StatisticsManager.getIns(app).doStatistics("", properties);
        assertEquals(url, properties.getString(""));

        LaunchUtils.launch(app, new JSONObject().put("", new JSONObject().put("", true)).toString());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void makeLaunchBuildsTheJsonThatNoHandlerClaims() throws Exception {
        List<String> calls = new ArrayList<>();
        ServiceLocator.register(ISupportService.class, TestSdk.recorder(ISupportService.class, calls));
        ServiceLocator.register(ITuiaAdService.class, TestSdk.recorder(ITuiaAdService.class, calls));
        // The action key and the args key are both hidden: the args overwrite the action id.
        String launch = LaunchUtils.makeLaunch("web", "{\"url\":\"u\"}");
        assertEquals("{\"\":{\"url\":\"u\"}}", launch);
        // Each handler claims only a non-empty action equal to its hidden id, so none matches.
        assertFalse(LaunchHandler.dispatch(app, launch));
        assertFalse(LaunchHandler.dispatch(app, "{\"\":\"web\"}"));
        LaunchUtils.launch(app, "{\"\":\"web\"}");
        assertTrue(calls.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
