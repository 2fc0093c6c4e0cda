package com.obraren.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the example host under Robolectric against the stand-in server: `mvn test -Dtest=ExampleRun`. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer();
        System.setProperty("sceneadsdk.server", server.url());
        // The server's config of the example's position: a CSJ reward video that fails (it has no slot id),
        // then, one tier lower, one that loads.
        server.answer("/", "{\"adPositionType\":1,\"adConfig\":["
                + "{\"adPlatform\":\"\",\"adType\":2,\"adId\":\"\",\"thirdEcpm\":20,\"priorityS\":1},"
                + "{\"adPlatform\":\"\",\"adType\":2,\"adId\":\"7001\",\"thirdEcpm\":10,\"priorityS\":2}]}");
        Robolectric.buildActivity(ExampleActivity.class).setup();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (SdkServer.Received request : server.received()) {
            System.out.println("server got " + request.method + " " + request.path + " " + request.body);
        }
        server.stop();
    }
}
