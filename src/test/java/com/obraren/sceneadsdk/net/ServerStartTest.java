package com.obraren.sceneadsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.predownload.PreDownloadRepository;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.server.SdkServer;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.EcpmAdjustConfig;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;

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
        await(() -> server.received().size() == 5 && DeviceActivateManager.getInstance().isActivated());
        assertFalse(DeviceActivateManager.getInstance().isNatureUser());

        int posts = 0;
        for (SdkServer.Received request : server.received()) {
            assertEquals("/", request.path);
            if (request.method.equals("POST")) {
                posts++;
                assertTrue(request.headers.getFirst("Content-Type").startsWith("application/json"));
            }
        }
        // The ad components statistic, the device info, the install info and the global config; the pre-download
        // config is a GET.
        assertEquals(4, posts);
        // The statistic is one Stat in the upload JSON; the hidden keys fold each object into its last value.
        JSONObject stats = new JSONObject(server.received().stream()
                .filter(r -> r.body.startsWith("{\"\":[")).findFirst().get().body);
        assertEquals(1, stats.getJSONArray("").length());
    }

    @Test
    public void theGlobalConfigFromTheStartLetsAPreloadedAdServeALaterLoad() throws Exception {
        // The reply's ad-source list (under the hidden key "") can't be decrypted with the hidden key: it is not kept.
        server.answer("/", "{\"configs\":[{\"adPositionType\":1,\"cacheExpireTime\":30}],\"\":\"bm90IHJzYQ==\"}");
        TestSdk.start(new SceneAdParams().setChannel("100").setKuaiShouAppId("90010"));
        assertEquals(0, EcpmAdjustConfig.getInstance().getStratifyConfig(1).cacheExpireTime);
        await(() -> EcpmAdjustConfig.getInstance().getStratifyConfig(1).cacheExpireTime == 30);

        PositionConfigBean config = new PositionConfigBean();
        config.adPositionType = 1;
        config.adConfig.add(TestSdk.ks(9, "7001", 10.0, 1));
        server.answer("/", JSON.toJSONString(config));
        TestSdk.Events events = new TestSdk.Events();
        AdWorker preloader = new AdWorker(app, "3001", new AdWorkerParams(), events);
        preloader.preload();
        await(() -> preloader.getSucceedLoader() != null);
        AdWorker worker = new AdWorker(app, "3001", new AdWorkerParams(), events);
        worker.load();
        assertSame(preloader.getSucceedLoader(), worker.getSucceedLoader());
    }
}
