/*
 * Drives each CSJ ad type through PrimaryLoaderFactory under Robolectric, after TestSdk.start has
 * set the SDK up with a CSJ app id. For each type it checks the loader class, the callbacks
 * recorded in events, the views that show adds and any video tip toast. Every load or show is
 * followed by idle() so that work posted to the main looper has run before the assertions. Further
 * tests cover a splash that shrinks into a click-eye view, a waterfall that moves past items with
 * empty position ids, and server bidding against a local SdkServer.
 */
package com.obraren.sceneadsdk.toutiao;

import static com.obraren.sceneadsdk.TestSdk.ks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.PrimaryLoaderFactory;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.ABIDAdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.csjcore.CSJSource;
import com.obraren.sceneadsdk.gdtcore.GDTSource;
import com.obraren.server.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Each CSJ format through the CSJ factory, from the SDK's start, against the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CsjFormatsTest {

    /**
     * Expected callbacks in order, compared with events.list as a whole, so an extra, missing or
     * reordered callback fails. REWARD differs from VIDEO only by stimulate between videoFinish
     * and rewardFinish, and CLOSED is for formats that close without a video.
     */
    private static final List<String> NATIVE = Arrays.asList("loaded", "showed", "clicked");
    private static final List<String> VIDEO = Arrays.asList("loaded", "showed", "clicked", "videoFinish", "rewardFinish", "closed");
    private static final List<String> REWARD = Arrays.asList("loaded", "showed", "clicked", "videoFinish", "stimulate", "rewardFinish", "closed");
    private static final List<String> CLOSED = Arrays.asList("loaded", "showed", "clicked", "closed");

    /**
     * One recorder for every loader a test makes; the format loop clears it before each type, so
     * it holds only that type's callbacks.
     */
    private final TestSdk.Events events = new TestSdk.Events();
    /**
     * Filled in setUp with the banner container and the video tip "tip" that the toast check later
     * expects.
     */
    private final AdWorkerParams params = new AdWorkerParams();
    private FrameLayout container;
    private ViewGroup content;
    private Activity activity;

    @Before
    public void setUp() {
        // A static field, cleared so that the final check for "5001" can pass only if this start
        // wrote it.
        TTAdSdk.initAppId = null;
        TestSdk.start(new SceneAdParams().setChannel("100").setCsjAppId("5001"));
        container = TestSdk.container();
        // The container's parent, the Activity's content; views are counted in both because some
        // formats, such as type 12, add theirs to the content and not to the container.
        content = (ViewGroup) container.getParent();
        activity = (Activity) container.getContext();
        params.setBannerContainer(container).setVideoTips("tip");
    }

    private static void idle() {
        // Runs what loaders posted to the main looper, so their callbacks have arrived before the
        // test looks at events or views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The format's loader from a config item, made by the CSJ factory. */
    private AdLoader csj(PositionConfigBean.PositionConfigItem item) {
        // "1001" is the same position id that worker() uses and that the config tests save under;
        // the factory returns null for a type or source it does not handle, as the end of
        // eachFormatLoadsAndShows checks.
        return PrimaryLoaderFactory.create(activity, new CSJSource(), item, events, params, "1001");
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        // getDeclaredField does not search superclasses, so type must be the class that declares
        // the field, e.g. ABIDAdLoader for lossAdLoaderEcpmFen.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private AdWorker worker() {
        // Loads from whatever config is saved under "1001", unlike csj(), which is handed one item
        // directly.
        return new AdWorker(activity, "1001", params, events);
    }

    @Test
    public void eachFormatLoadsAndShows() {
        // Type, loader, callbacks, views added to the container and the Activity's content.
        Object[][] formats = {
                {1, TtInteractionAdLoader.class, CLOSED, 0},
                {2, RewardVideoAd3.class, REWARD, 0},
                {4, CsjFeedAd.class, NATIVE, 1},
                {5, CsjFullScreenVideoAd.class, VIDEO, 0},
                {6, TtExpressAdLoader.class, CLOSED, 0},
                {7, CsjSplashAd.class, CLOSED, 1},
                {8, ExpressDrawFeedAd.class, NATIVE, 1},
                {12, CsjNativeAd.class, NATIVE, 1},
                {15, InteractionVideoAd.class, VIDEO, 0},
                {16, FullScreenVideoAd2.class, VIDEO, 0},
                {17, RewardVideoAd2.class, VIDEO, 0},
                // The banners close through their dislike callback: 21's view leaves, 20's wrapper stays.
                {20, ExpressBannerAd.class, CLOSED, 1},
                {21, ExpressBannerAd2.class, CLOSED, 0},
                {23, NativeAd2.class, NATIVE, 1},
        };
        for (Object[] format : formats) {
            int adType = (Integer) format[0];
            String message = "type " + adType;
            events.list.clear();
            ShadowToast.reset();
            // The code id is "70" plus the type, e.g. type 12 gets "7012", which the self-rendered
            // check reads back as "ad 7012".
            AdLoader loader = csj(ks(adType, "70" + adType, 10.0, 1));
            assertSame(message, format[1], loader.getClass());
            loader.load();
            idle();
            // Counted after load and before show, so format[3] is the number of views that show
            // alone adds, e.g. 1 for type 7.
            int views = container.getChildCount() + content.getChildCount();
            loader.show(activity);
            idle();
            // Only these self-rendered formats need a click from the test; for the others
            // "clicked" must come out of show itself.
            if (adType == 4 || adType == 12 || adType == 23) {
                // The self-rendered ad, laid out over the Activity (12, an interstitial) or in the container.
                ViewGroup parent = adType == 12 ? content : container;
                // The ad is taken to be the last child added to its parent.
                ViewGroup ad = (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
                assertEquals(message, "ad 70" + adType, ((TextView) ad.getChildAt(0)).getText().toString());
                ad.performClick();
            }
            assertEquals(message, format[2], events.list);
            assertEquals(message, views + (Integer) format[3], container.getChildCount() + content.getChildCount());
            // ShadowToast was reset above, so a toast left over from an earlier type cannot
            // satisfy this check.
            if (((List<?>) format[2]).contains("videoFinish")) {
                assertEquals(message, "tip", ShadowToast.getTextOfLatestToast());
            }
        }
        // Checked once after all types, since every loader runs through the same SDK start.
        assertEquals("5001", TTAdSdk.initAppId);
        // Type 3 is not CSJ's, and an item of GDT's source is not CSJ's either.
        assertNull(csj(ks(3, "703", 10.0, 1)));
        assertNull(PrimaryLoaderFactory.create(activity, new GDTSource(), ks(7, "707", 10.0, 1), events, params, "1001"));
    }

    @Test
    public void aSplashThatAsksForTheIconShrinksIntoAClickEyeView() throws ReflectiveOperationException {
        PositionConfigBean.PositionConfigItem item = ks(7, "707", 10.0, 1);
        // useIcon together with the splash animation flag below asks for the click-eye path rather
        // than a plain splash.
        item.useIcon = true;
        params.setShouldShowTTSplashAnim(true);
        AdLoader loader = csj(item);
        loader.load();
        idle();
        loader.show(activity);
        idle();
        assertEquals(CLOSED, events.list);
        // The container shrank into the corner, the splash moved into the small view there, and the stand-in SDK
        // ended the click-eye at once: the small view was taken away.
        View splashView = ((TTSplashAd) field(loader, CsjSplashAd.class, "splashAd")).getSplashView();
        ViewGroup clickEyeView = (ViewGroup) splashView.getParent();
        // Not the container and detached: the splash was moved into a separate view, which has
        // since been removed.
        assertTrue(clickEyeView != container && clickEyeView.getParent() == null);
        assertEquals(1, content.getChildCount());
        // After the click-eye has ended, support for it reads as off.
        assertFalse(ClickEyeManager.getInstance().isSupportClickEye());
    }

    @Test
    public void loadErrorsMoveOnAndTheEngineLoadsACsjAdForAPositionFromConfig() {
        PositionConfigBean config = new PositionConfigBean();
        // Every CSJ type with an empty code id, each expected to fail its load without recording
        // any event.
        for (int adType : new int[]{1, 2, 4, 5, 6, 7, 8, 12, 15, 16, 17, 20, 21, 23}) {
            config.adConfig.add(ks(adType, "", 10.0, 1));
        }
        // The one usable item, a reward video at "702", so the worker has to move past all
        // fourteen failures to reach it.
        config.adConfig.add(ks(2, "702", 10.0, 2));
        AdConfigCache.savePositionConfig("1001", config);
        AdWorker worker = worker();
        worker.load();
        idle();
        // A single "loaded" shows that the failed items added nothing to events.
        assertEquals(Collections.singletonList("loaded"), events.list);
        assertTrue(worker.getSucceedLoader() instanceof RewardVideoAd3);
        assertEquals("702", worker.getSucceedLoader().getPositionId());
        worker.show(activity);
        idle();
        assertEquals(REWARD, events.list);
    }

    @Test
    public void serverBiddingGetsABidLoadsWithItsTokenAndSendsTheWinNotice() throws Exception {
        SdkServer server = new SdkServer();
        try {
            // Points the SDK's network calls at the local server before anything loads.
            System.setProperty(NetSeverUtils.SERVER_PROPERTY, server.url());
            server.answer("/", "{\"token\":\"bid7\",\"ecpm\":\"30\",\"winNotifyUrls\":[\"" + server.url()
                    + "/win\"],\"lossNotifyUrls\":[\"" + server.url() + "/loss\"]}");
            PositionConfigBean config = new PositionConfigBean();
            // The bidder, at "701", sits in bidConfigs; the waterfall item "702" at 5.0 is the
            // other choice, and the test expects the bid to win.
            PositionConfigBean.PositionConfigItem bidder = ks(2, "701", 10.0, 0);
            bidder.property = 5;
            config.bidConfigs.add(bidder);
            config.adConfig.add(ks(2, "702", 5.0, 1));
            AdConfigCache.savePositionConfig("1001", config);
            AdWorker worker = worker();
            worker.load();
            // Polls up to 500 rounds of 10 ms, about five seconds, until a loader has succeeded
            // and the win notice has reached the server. Both go over real HTTP outside the main
            // looper, so each round also idles the looper to deliver posted callbacks.
            for (int i = 0; i < 500 && (worker.getSucceedLoader() == null || server.received().stream().noneMatch(r -> r.path.equals("/win"))); i++) {
                idle();
                Thread.sleep(10);
            }
            AdLoader winner = worker.getSucceedLoader();
            assertEquals("701", winner.getPositionId());
            assertEquals(Collections.singletonList("loaded"), events.list);
            // The bid request carries the code id (every key is hidden, so the last value put stays).
            assertTrue(server.received().stream().anyMatch(r -> r.method.equals("POST") && r.body.equals("{\"\":\"701\"}")));
            // The win notice is sent exactly once.
            assertEquals(1, server.received().stream().filter(r -> r.method.equals("GET") && r.path.equals("/win")).count());
            // The ad loads with the bid's token; its price macro is hidden (""), so the price lands between every
            // character.
            int fen = (Integer) field(winner, ABIDAdLoader.class, "lossAdLoaderEcpmFen");
            TTRewardVideoAd ad = (TTRewardVideoAd) field(winner, RewardVideoAd3.class, "rewardVideoAd");
            // The price is fen / 1000 / 100; e.g. 3000 fen gives 0.03, and replace with "" puts
            // that text before, between and after the characters of "bid7".
            assertEquals("bid7".replace("", String.valueOf(fen / 1000d / 100d)), ad.getMediaExtraInfo().get("bid"));
            worker.show(activity);
            idle();
            // Index 4 because "loaded" is already at 0, and show adds showed, clicked, videoFinish
            // and then stimulate.
            assertEquals("stimulate", events.list.get(4));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
