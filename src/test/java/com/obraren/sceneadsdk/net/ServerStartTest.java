package com.obraren.sceneadsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.predownload.PreDownloadRepository;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.server.SdkServer;

import org.json.JSONObject;
import org.junit.Test;

public class ServerStartTest extends ServerTestBase {

    @Test
    public void theStartUploadsStatisticsDeviceAndInstallInfoAndFetchesThePreDownloadConfig() throws Exception {
        // Every key is hidden, so the activation reply's nature-user flag is read under "".
        server.answer("/", "{\"\":false}");
        TestSdk.reset(DeviceActivateManager.class, "instance");
        TestSdk.reset(PreDownloadRepository.class, "instance");
        TestSdk.start(new SceneAdParams().setChannel("100"));
        await(() -> server.received().size() == 4 && DeviceActivateManager.getInstance().isActivated());
        assertFalse(DeviceActivateManager.getInstance().isNatureUser());

        int posts = 0;
        for (SdkServer.Received request : server.received()) {
            assertEquals("/", request.path);
            if (request.method.equals("POST")) {
                posts++;
                assertTrue(request.headers.getFirst("Content-Type").startsWith("application/json"));
            }
        }
        // The ad components statistic, the device info and the install info; the pre-download config is a GET.
        assertEquals(3, posts);
        // The statistic is one Stat in the upload JSON; the hidden keys fold each object into its last value.
        JSONObject stats = new JSONObject(server.received().stream()
                .filter(r -> r.body.startsWith("{\"\":[")).findFirst().get().body);
        assertEquals(1, stats.getJSONArray("").length());
    }
}
