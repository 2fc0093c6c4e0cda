/*
 * Drives the download flow end to end against a local HTTP server that serves one 64 KiB byte
 * array, starts at the offset named in a Range header, and for a fresh request under /held sends
 * only the first half until the gate latch opens. setUp starts the server and the SDK, and points
 * the empty-named system service at the real NotificationManager. tearDown opens the gate and
 * stops the server. The tests poll task state through await, read the posted notification's
 * RemoteViews and check the request log, the file on disk and the activities started.
 */
package com.obraren.sceneadsdk.adcore.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.MustangAdManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.controller.ZhikeDownloadManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.PreDownloadDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.statistics.net.AdStatisticController;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Downloads APKs from a small server on 127.0.0.1 that answers Range requests and can hold a response halfway. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Served for every path; setUp fills it with 7s and makes the last byte 9, so
     * assertArrayEquals catches a saved file whose tail is missing or misplaced.
     */
    private static final byte[] APK = new byte[64 * 1024];

    /**
     * Opened at most once, by a test or by tearDown; a held response waits on it for up to 10
     * seconds before sending its second half.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Each entry reads "path from offset"; it is synchronized because the server's pool threads
     * add entries while the test thread reads the list.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private Application app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() throws IOException {
        Arrays.fill(APK, (byte) 7);
        APK[APK.length - 1] = 9;
        // Port 0 lets the system pick a free port, which url() reads back from
        // server.getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Dropping every non-digit turns a header such as "bytes=32768-" into 32768; with no
            // Range header the response starts at byte 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            requests.add(exchange.getRequestURI().getPath() + " from " + from);
            // The code is 206 for a resumed request and 200 for a fresh one, and the declared
            // length is what is left: 65536 - 32768 = 32768 bytes for a resume from the midpoint.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, APK.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // Only a fresh request to /held is held; a resume of it (from > 0) is sent
                // straight through.
                if (exchange.getRequestURI().getPath().startsWith("/held") && from == 0) {
                    out.write(APK, 0, APK.length / 2);
                    out.flush();
                    gate.await(10, TimeUnit.SECONDS);
                    // Once the gate opens, the same response goes on with the second half, so a
                    // client that kept the connection still gets the whole file; a client that
                    // left makes the write throw, which the catch absorbs.
                    from = APK.length / 2;
                }
                out.write(APK, from, APK.length - from);
            } catch (IOException | InterruptedException ignored) {
                // the client paused
            }
        });
        // A cached pool lets a held response block one thread while a resume or another download
        // is served on another.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        app = RuntimeEnvironment.getApplication();
        TestSdk.start(new SceneAdParams());
        TestSdk.reset(ZhikeDownloadManager.class, "instance");
        TestSdk.reset(DownloadTaskManager.class, "instance");
        TestSdk.reset(MustangAdManager.class, "instance");
        // The code asks for the notification service under its hidden name, i.e. "": answer it with the real one.
        notificationManager = app.getSystemService(NotificationManager.class);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", notificationManager);
    }

    @After
    public void tearDown() {
        // Opening the gate releases any handler still held, because stop(0) does not wait for open
        // exchanges.
        gate.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Polls up to 500 times every 20 ms, about 10 seconds, then asserts once more, so a condition
     * that never holds fails the test instead of hanging it.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Registers the package with a launcher activity named package + ".Main", so a launch lookup
     * for the package resolves to a component.
     */
    private void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void downloadShowsItsNotificationPausesResumesAndInstalls() throws Exception {
        String url = url("/held/demo.apk");
        ZhikeDownloadManager.getInstance(app).download(url, "Demo", "com.demo.app", true);
        assertNotNull(ShadowToast.getLatestToast());
        // The server stalls after half the file, so the task is observed mid-download at exactly
        // 32768 bytes.
        await(() -> DownloadTaskManager.getDownloadedBytes(url) == APK.length / 2);
        int id = DownloadTaskManager.getNotificationId(url);
        assertEquals(1, shadowOf(notificationManager).size());

        // The notification's button sends its PendingIntent: pause.
        PendingIntent[] button = new PendingIntent[1];
        // The click handler captures the PendingIntent behind the button instead of sending it, so
        // the test fires it itself below.
        View view = notification(id).apply(app, new FrameLayout(app), (v, pendingIntent, response) -> {
            button[0] = pendingIntent;
            return true;
        });
        assertEquals("Demo", ((TextView) view.findViewById(R.id.download_name)).getText().toString());
        view.findViewById(R.id.pause_btn).performClick();
        button[0].send();
        shadowOf(Looper.getMainLooper()).idle();
        // After the pause intent is sent and the main looper has run it, the task reports status
        // -2.
        assertEquals(-2, DownloadTaskManager.getStatus(url));
        // Applying the updated notification again shows 50 percent, i.e. 32768 of 65536 bytes.
        ProgressBar progress = notification(id).apply(app, new FrameLayout(app)).findViewById(R.id.download_notification_progressbar);
        assertEquals(50, progress.getProgress());
        // Opening the gate lets the abandoned first response end; the resume travels on a new
        // request.
        gate.countDown();

        // Resume: the download goes on from where it stopped, finishes and opens the installer.
        button[0].send();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> DownloadTaskManager.isDownloaded(url));
        // Exactly two requests, the second starting at 32768, which shows the task resumed instead
        // of starting over.
        assertEquals(Arrays.asList("/held/demo.apk from 0", "/held/demo.apk from " + APK.length / 2), requests);
        assertArrayEquals(APK, Files.readAllBytes(Paths.get(DownloadTaskManager.getFilePath(url))));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The notification is gone once the download has finished.
        assertEquals(0, shadowOf(notificationManager).size());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(DownloadTaskManager.getFilePath(url), install.getData().getPath());

        // Still not installed a minute later: the reminder opens the installer again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());

        // Downloaded already: asking again installs at once; once installed, it opens the app.
        ZhikeDownloadManager.getInstance(app).download(url, "com.demo.app", "Demo");
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
        // With the package present, the same download call starts the package's launcher activity
        // instead of the installer.
        installPackage("com.demo.app");
        ZhikeDownloadManager.getInstance(app).download(url, "com.demo.app", "Demo");
        assertEquals("com.demo.app", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    private RemoteViews notification(int id) {
        Notification notification = shadowOf(notificationManager).getNotification(id);
        return notification.contentView;
    }

    @Test
    public void confirmingStartsTheDownload() throws Exception {
        CommonAdDownloadInfo info = new CommonAdDownloadInfo();
        info.setDownloadUrl(url("/confirmed.apk"));
        info.setAppName("Confirmed");
        // The download info goes in under the empty extra key, and setup brings the activity to
        // resumed so its dialog is showing.
        ActivityController<ConfirmDownloadActivity> confirm = Robolectric.buildActivity(ConfirmDownloadActivity.class,
                new Intent(app, ConfirmDownloadActivity.class).putExtra("", info)).setup();
        // The URL counts as confirming while the dialog is open; after the positive button and
        // destroy it is no longer confirming but confirmed.
        assertTrue(DownloadTaskManager.isConfirming(info.getDownloadUrl()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm.get().isFinishing());
        confirm.destroy();
        assertFalse(DownloadTaskManager.isConfirming(info.getDownloadUrl()));
        assertTrue(DownloadTaskManager.isDownloadConfirmed(info.getDownloadUrl()));

        AdPlanDto plan = new AdPlanDto();
        plan.setCommonAdDownloadInfo(new CommonAdDownloadInfo());
        plan.getCommonAdDownloadInfo().setDownloadUrl(url("/mustang.apk"));
        plan.getCommonAdDownloadInfo().setPackageName("com.mustang");
        // The plan's download info carries the URL and the package name; the test waits for both
        // the confirmed download and this one to finish.
        MustangAdManager.getInstance(app).startDownload(plan);
        await(() -> DownloadTaskManager.isDownloaded(url("/confirmed.apk")) && DownloadTaskManager.isDownloaded(url("/mustang.apk")));
    }

    @Test
    public void preDownloadFetchesTheListOneAfterAnotherAndReportsEach() throws Exception {
        // com.installed is now reported as installed, so preDownload skips it.
        installPackage("com.installed");
        List<PreDownloadDto> list = new ArrayList<>();
        for (String name : new String[]{"a", "installed", "b", "c"}) {
            PreDownloadDto dto = new PreDownloadDto();
            dto.setId(list.size());
            dto.setMPackageName("com." + name);
            dto.setMUrl(url("/" + name + ".apk"));
            list.add(dto);
        }
        // Each report builds an ad event, asking the config service for the city; its hidden event name sends nothing.
        List<String> calls = new ArrayList<>();
        ServiceLocator.register(ISdkConfigService.class, TestSdk.recorder(ISdkConfigService.class, calls));
        TestSdk.reset(AdStatisticController.class, "instance");
        // With a count of 2, only a and b are fetched, one after the other: the installed entry is
        // skipped and c lies past the count.
        ZhikeDownloadManager.getInstance(app).preDownload(list, 2);
        await(() -> DownloadTaskManager.isDownloaded(url("/b.apk")));
        // The extra 200 ms gives an unexpected request for c time to reach the log before the list
        // is compared.
        Thread.sleep(200);
        assertEquals(Arrays.asList("/a.apk from 0", "/b.apk from 0"), requests);
        assertTrue(DownloadTaskManager.isDownloaded(url("/a.apk")));
        // Reported: a done, b started, b done (the first item gets no start report).
        assertEquals(3, Collections.frequency(calls, "getCity"));
        // Pre-downloading opens no installer.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
