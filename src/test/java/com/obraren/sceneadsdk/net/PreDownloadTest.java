/*
 * Tests PreDownloadRepository's config fetch against the test server. The cases are a GET reply
 * parsed into PreloadConfig, the SDK start passing the config on to the pre-download step (seen as
 * a log line), and bad replies. The shared callback appends either the config or "fail" to
 * results, so the list size shows how many times each request reported back.
 */
package com.obraren.sceneadsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.predownload.PreDownloadRepository;
import com.obraren.sceneadsdk.adcore.predownload.PreloadConfig;
import com.obraren.sceneadsdk.base.net.Callback2;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class PreDownloadTest extends ServerTestBase {

    private final List<Object> results = new ArrayList<>();

    /**
     * One callback serves every request, so results keeps successes and failures in arrival order.
     */
    private final Callback2<PreloadConfig> callback = new Callback2<PreloadConfig>() {
        @Override
        public void onSuccess(PreloadConfig config) {
            results.add(config);
        }

        @Override
        public void onFail(String message) {
            results.add("fail");
        }
    };

    @Test
    public void theConfigIsFetchedAndParsed() throws Exception {
        // maxLimitCount is read from the reply's only key, here 3.
        server.answer("/", "{\"\":3}");
        PreDownloadRepository.getInstance().getPreloadConfig(app, callback);
        await(() -> results.size() == 1);
        // The config is fetched with GET, not POST.
        assertEquals("GET", server.received().get(0).method);
        assertEquals(3, ((PreloadConfig) results.get(0)).maxLimitCount);
    }

    @Test
    public void theStartHandsTheConfigToThePreDownload() throws Exception {
        // The count and the list share the hidden key "": with the list there, the count reads 0 and nothing is fetched.
        server.answer("/", "{\"\":[{\"mPackageName\":\"com.pre\",\"mUrl\":\"" + server.url() + "/a.apk\"}]}");
        // Clearing the singleton field "instance" makes the start work with a new repository
        // rather than one left by an earlier test.
        TestSdk.reset(PreDownloadRepository.class, "instance");
        TestSdk.start(new SceneAdParams().setChannel("100").setDebug(true));
        // The awaited log message is the count followed by the package name, here 0 and com.pre.
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("0com.pre")));
    }

    @Test
    public void aBadReplyOrAServerErrorFailsOnce() throws Exception {
        // An unparsable body and a 500 reply each end in one "fail".
        server.answer("/", "not json");
        PreDownloadRepository.getInstance().getPreloadConfig(app, callback);
        await(() -> results.size() == 1);
        server.answer("/", 500, "{}");
        PreDownloadRepository.getInstance().getPreloadConfig(app, callback);
        await(() -> results.size() == 2);
        // Settling, then checking the count is still 2, shows neither failure calls the callback a
        // second time.
        settle();
        assertEquals(2, results.size());
        assertTrue(results.stream().allMatch("fail"::equals));
    }
}
