/*
 * Demonstrates a host screen using the SDK, all from onCreate. It initialises AdContext with a
 * SceneAdParams and prints each registered ad source with its readiness. It then builds an
 * AdWorker for position 1001 that puts banners into a bare FrameLayout. load() is called last, and
 * the listener calls show only from onAdLoaded, so showing never starts before a loader has
 * succeeded.
 */
package com.obraren.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SourceManager;

/**
 * A host app's screen: it starts the SDK once with its Application and the ids of the stand-in networks,
 * then loads the ad of its position and shows it when it has loaded.
 */
public class ExampleActivity extends Activity {

    /**
     * The position id the worker loads; the server's config for this id decides which ad types are
     * tried.
     */
    public static final String POSITION = "1001";

    /**
     * Kept in a field so the anonymous listener can reach the worker to read its winning loader
     * and show it.
     */
    private AdWorker adWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init comes before the source list and the worker are used, since both read the SDK's
        // global state; the channel and network app ids are fixed literals with debug on.
        AdContext.init(getApplication(), new SceneAdParams()
                .setDebug(true)
                .setChannel("100")
                .setGdtAppId("1101")
                .setCsjAppId("5001")
                .setKuaiShouAppId("90010")
                .setMainActivityClass(ExampleActivity.class));
        for (AdSource source : SourceManager.getInstance().getAdSourceList()) {
            System.out.println("source [" + source.getSourceType() + "] " + source.getClass().getSimpleName()
                    + " ready=" + source.isReady());
        }

        // The same FrameLayout is both the whole screen's content and the banner container, so a
        // loaded banner fills the screen.
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        adWorker = new AdWorker(this, POSITION, new AdWorkerParams().setBannerContainer(container), new IAdListener() {
            @Override
            public void onAdLoaded() {
                // getSucceedLoader is read only here, after loading reported success, when a
                // winning loader is expected to exist.
                System.out.println("ad loaded: " + adWorker.getSucceedLoader().getClass().getSimpleName());
                adWorker.show(ExampleActivity.this);
            }

            @Override
            public void onAdFailed(String msg) {
                // A failed load is only printed; nothing retries it.
                System.out.println("ad failed: " + msg);
            }

            @Override
            public void onAdShowed() {
                System.out.println("ad showed");
            }

            @Override
            public void onAdShowFailed() {
                System.out.println("ad show failed");
            }

            @Override
            public void onAdClicked() {
                System.out.println("ad clicked");
            }

            @Override
            public void onAdClosed() {
                System.out.println("ad closed");
            }

            @Override
            public void onVideoFinish() {
                System.out.println("ad video finished");
            }

            @Override
            public void onRewardFinish() {
                System.out.println("ad reward finished");
            }

            @Override
            public void onSkippedVideo() {
                System.out.println("ad video skipped");
            }

            @Override
            public void onStimulateSuccess() {
                System.out.println("ad reward granted");
            }
        });
        // load() runs only after the constructor returned and adWorker was assigned, so the
        // listener's reference to the worker is set before any callback can arrive.
        adWorker.load();
    }
}
