package com.obraren.sceneadsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.predownload.PreDownloadRepository;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * A test against the stand-in server: the server starts as the SDK's server, then the SDK starts, and what the
 * start sent is forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected SdkServer server;

    protected Application app;

    @Before
    public void startServerAndSdk() throws Exception {
        server = new SdkServer();
        System.setProperty(NetSeverUtils.SERVER_PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
        TestSdk.reset(PreDownloadRepository.class, "instance");
        TestSdk.start(new SceneAdParams().setChannel("100").setPrdId("2001").setUserId("u1"));
        settle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until done holds, for at most 5 s. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets what is in flight arrive and be answered, then forgets what the server received. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.received().clear();
    }
}
