/*
 * Tests the loaders of the source registered under "dXFj", starting from a full SDK start against
 * a local test server. startWithGdt seeds the source-id store and restarts the SDK so that source
 * is registered. Tests then build loaders directly through AdLoaderFactory or go through AdWorker.
 * They check the callback words in TestSdk.Events, the container's children and the requests the
 * server received. The bidding tests also save a global config and drop EcpmAdjustConfig first.
 */
package com.obraren.sceneadsdk.adapter;

import static com.obraren.sceneadsdk.TestSdk.ks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;
import com.obraren.sceneadsdk.adcore.ad.loader.config.EcpmAdjustConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SourceManager;
import com.obraren.sceneadsdk.adcore.utils.common.MMKVUtils;
import com.obraren.server.SdkServer;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.StandInPrices;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The GDT network, from the SDK's start, against the GDT SDK stand-in and the SDK's server stand-in. */
public class GdtNetworkTest extends ServerTestBase {

    /**
     * Every test uses this one position id, so configs, show counts and worker loads all key on
     * the same position.
     */
    private static final String POSITION = "1001";

    private final TestSdk.Events events = new TestSdk.Events();
    private FrameLayout container;
    private Activity activity;

    /**
     * The GDT source is registered from the source-id config the server delivered (seeded before the start), and
     * takes its app id from there too.
     */
    @Before
    public void startWithGdt() throws InterruptedException {
        // The entry is written before TestSdk.start, so the start finds one source entry with app
        // id 1101.
        MMKVUtils.mmkvWithID("").encode("", "[{\"platform\":\"dXFj\",\"appId\":\"1101\"}]");
        // This second start follows the one in ServerTestBase and clears the pools and singletons
        // again, so the sources are rebuilt from the seeded entry. The device id provider supplies
        // the oaid that the bid request test checks.
        TestSdk.start(new SceneAdParams().setChannel("100").setKuaiShouAppId("90010").setDeviceIdProvider(() -> "oaid-1"));
        settle();
        container = TestSdk.container();
        activity = (Activity) container.getContext();
    }

    /** A config item of GDT, whose platform is the one name the code does not hide. */
    private static PositionConfigBean.PositionConfigItem gdt(int adType, String adId, Double ecpm, int priority) {
        PositionConfigBean.PositionConfigItem item = ks(adType, adId, ecpm, priority);
        item.adPlatform = "dXFj";
        return item;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the format's loader through the GDT factory, loads it and shows it; returns what the listener heard. */
    private List<String> loadAndShow(int adType) {
        // Clearing first makes the returned list hold only this format's callbacks. Callers get
        // the same list object each time, so a list kept from an earlier call is cleared by the
        // next one.
        events.list.clear();
        AdLoader loader = AdLoaderFactory.create(activity, SourceManager.getInstance().getAdSource("dXFj"),
                gdt(adType, "8001", 10.0, 1), events, new AdWorkerParams().setBannerContainer(container), POSITION);
        loader.load();
        // Idling the main looper after load and again after show runs the posted callbacks, so the
        // words are complete when this method returns.
        idle();
        loader.show(activity);
        idle();
        return events.list;
    }

    @Test
    public void eachFormatLoadsAndShows() {
        List<String> view = Arrays.asList("loaded", "showed", "clicked", "closed");
        List<String> fullVideo = Arrays.asList("loaded", "showed", "clicked", "videoFinish", "rewardFinish", "closed");
        // Each row pairs an adType with the callback order expected from it. For example, type 6
        // adds stimulate and rewardFinish between videoFinish and closed, while types 9, 10 and 7
        // report only loaded, showed, clicked and closed.
        Object[][] formats = {
                {8, Arrays.asList("loaded", "showed", "videoFinish", "clicked", "closed")},
                {6, Arrays.asList("loaded", "showed", "clicked", "videoFinish", "stimulate", "rewardFinish", "closed")},
                {9, view}, {10, view}, {7, view}, {12, fullVideo}, {13, fullVideo},
        };
        // All formats share one container and run in order, so views left by earlier formats are
        // still present when the child count is checked after the loop.
        for (Object[] format : formats) {
            assertEquals("type " + format[0], format[1], loadAndShow((Integer) format[0]));
        }
        // The splash took its view out again; the banner and the express ad stay in the container.
        assertEquals(2, container.getChildCount());
    }

    @Test
    public void nativeFormatsRenderAndReportAClick() {
        for (int adType : new int[]{3, 22, 23, 11}) {
            // The container is emptied for each format so that the child index below points at
            // this format's ad view.
            container.removeAllViews();
            assertEquals(Arrays.asList("loaded", "showed"), loadAndShow(adType));
            // Type 11 puts its view into the Activity's content view rather than into the
            // container, so the lookup switches parent for it.
            ViewGroup parent = adType == 11 ? activity.findViewById(android.R.id.content) : container;
            // The ad view is the second-to-last child, and its first child is a TextView showing
            // the slot id 8001.
            ViewGroup ad = (ViewGroup) parent.getChildAt(parent.getChildCount() - 2);
            assertEquals("8001", ((TextView) ad.getChildAt(0)).getText().toString());
            ad.performClick();
            assertEquals("type " + adType, "clicked", events.list.get(2));
        }
    }

    @Test
    public void nativeAdWrapperGivesTheAdsContentAndReportsAClick() {
        NativeUnifiedADData data = new NativeUnifiedADData("title", "desc", Arrays.asList("img1", "img2"), "icon", 2,
                new NativeUnifiedADData.AppMiitInfo("app", "author", "1.0", "privacy", "permissions"));
        // The wrapper is built directly from a data object, with no loader, to check how it maps
        // that object's fields.
        NativeAdWrapper ad = new NativeAdWrapper(data, POSITION, "dXFj", "8001", events);
        // With app info present, the title comes from the app info's name, "app", and the data's
        // own title is returned as the source.
        assertEquals("app", ad.getTitle());
        assertEquals("title", ad.getSource());
        assertEquals(Arrays.asList("img1", "img2"), ad.getImageUrlList());
        assertEquals("icon", ad.getIconUrl());
        assertTrue(ad.isIsApp());
        assertTrue(ad.getAdvancedView() != null);
        View clickView = new View(activity);
        container.addView(clickView);
        // After registration, idling the looper reports a show, and a click on the registered view
        // then reports clicked.
        ad.registerView(container, clickView);
        idle();
        clickView.performClick();
        assertEquals(Arrays.asList("showed", "clicked"), events.list);

        // Without app info and with a null image list, getTitle falls back to the data's own
        // title.
        NativeUnifiedADData single = new NativeUnifiedADData("title", "desc", null, "icon", 0, null);
        assertEquals("title", new NativeAdWrapper(single, POSITION, "dXFj", "8001", events).getTitle());
    }

    private AdWorker load(PositionConfigBean config) throws InterruptedException {
        // The config is saved to AdConfigCache under POSITION before the worker exists, so the
        // worker's load reads this config.
        AdConfigCache.savePositionConfig(POSITION, config);
        events.list.clear();
        AdWorker worker = new AdWorker(activity, POSITION, new AdWorkerParams().setBannerContainer(container), events);
        worker.load();
        // Waits until the listener has heard at least one word, loaded or failed, so the load's
        // outcome is known when this returns.
        await(() -> !events.list.isEmpty());
        return worker;
    }

    @Test
    public void theEngineLoadsAGdtAdForAPositionAndALoadErrorMovesOn() throws InterruptedException {
        PositionConfigBean config = new PositionConfigBean();
        config.adConfig.add(gdt(9, "8001", 10.0, 1));
        AdWorker worker = load(config);
        assertTrue(worker.getSucceedLoader() instanceof InterstitialAdWorker);
        worker.show(activity);
        idle();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events.list);

        config.adConfig.clear();
        // Nine priority-1 items with an empty slot id all fail. The single priority-2 item with
        // slot 8010 then loads, and only one loaded word is heard despite the failures.
        for (int adType : new int[]{3, 6, 7, 8, 9, 10, 11, 12, 13}) {
            config.adConfig.add(gdt(adType, "", 10.0, 1));
        }
        config.adConfig.add(gdt(10, "8010", 10.0, 2));
        worker = load(config);
        assertEquals(Collections.singletonList("loaded"), events.list);
        assertEquals("8010", worker.getSucceedLoader().getPositionId());
    }

    /** Server bidding: GDT's price and token come from the SDK's server; a GDT bid item beside a Kuaishou one. */
    private AdWorker bid(int status, String answer, Double ksEcpm) throws InterruptedException {
        GlobalConfigBean global = new GlobalConfigBean();
        // One default StratifyConfig and biddingType 1 make the GDT bid item take its price from
        // the server's bid answer.
        global.configs = Collections.singletonList(new GlobalConfigBean.StratifyConfig());
        global.biddingType = 1;
        AdConfigCache.saveGlobalConfig(global);
        // The singleton is dropped after the global config is saved, so no instance built before
        // this config is reused.
        TestSdk.reset(EcpmAdjustConfig.class, "instance");
        server.answer("/", status, answer);
        PositionConfigBean config = new PositionConfigBean();
        PositionConfigBean.PositionConfigItem item = gdt(9, "8001", null, 0);
        item.property = 5;
        config.bidConfigs.add(item);
        config.bidConfigs.add(ks(9, "7001", ksEcpm, 0));
        return load(config);
    }

    private static String bidAnswer(SdkServer server, String price) {
        // The answer carries one bid. Its price is a string, its adm is the token handed to the
        // ad, and its nurl and lurl point back at this server's /win and /loss paths.
        return "{\"bidid\":\"b1\",\"seatbid\":[{\"bid\":[{\"price\":\"" + price + "\",\"adm\":\"token1\",\"nurl\":\""
                + server.url() + "/win\",\"lurl\":\"" + server.url() + "/loss\"}]}]}";
    }

    @Test
    public void aServerBidDrivesTheBiddingAndTheWinIsNoticed() throws Exception {
        // The other bid item's ecpm is 0.0, so a server price of 500 wins.
        AdWorker worker = bid(200, bidAnswer(server, "500"), 0.0);
        assertEquals(Collections.singletonList("loaded"), events.list);
        AdLoader winner = worker.getSucceedLoader();
        assertTrue(winner instanceof InterstitialAdWorker);
        // The server price 500 becomes an ecpm of 5.0, which is the price divided by 100.
        assertEquals(5.0, winner.getEcpmByProperty(), 0);
        Field ad = InterstitialAdWorker.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        assertEquals("token1", ((UnifiedInterstitialAD) ad.get(winner)).token);

        SdkServer.Received request = server.received().stream().filter(r -> r.body.contains("\"imp\"")).findFirst().get();
        assertEquals("POST", request.method);
        JSONObject body = JSON.parseObject(request.body);
        // The imp tagid carries the slot id. The app id and ext buyer_id both carry app id 1101
        // from the seeded source-id entry.
        assertEquals("8001", body.getJSONArray("imp").getJSONObject(0).getString("tagid"));
        assertEquals("1101", body.getJSONObject("app").getString("id"));
        assertEquals("1101", body.getJSONObject("ext").getString("buyer_id"));
        assertEquals("oaid-1", body.getJSONObject("device").getJSONObject("ext").getString("oaid"));
        // The loser's price is 0: the win notice's price macro (hidden, "") is replaced by "", the URL stays whole.
        await(() -> server.received().stream().anyMatch(r -> r.path.equals("/win")));

        worker.show(activity);
        idle();
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events.list);
    }

    /** Without server bidding a GDT bid item bids the price its ad quotes (fen). */
    @Test
    public void aBidItemWinsByItsAdsOwnPrice() throws InterruptedException {
        // Slot 8005's ad quotes 5000. The bid item's ecpm becomes 50.0 (5000 / 100), which beats
        // the other item's 20.0.
        StandInPrices.ECPMS.put("8005", 5000);
        PositionConfigBean config = new PositionConfigBean();
        PositionConfigBean.PositionConfigItem item = gdt(9, "8005", null, 0);
        item.property = 5;
        config.bidConfigs.add(item);
        config.bidConfigs.add(ks(9, "7001", 20.0, 0));
        assertEquals(50.0, load(config).getSucceedLoader().getEcpmByProperty(), 0);
    }

    /** A losing GDT bid's loss notice never arrives: its macros (hidden, "") put the reason between each letter of the URL. */
    @Test
    public void aLowerBidNoBidOrFailedBidLeavesTheOtherLoader() throws InterruptedException {
        // The other item bids an ecpm of 20.0 each time. A price of 100 (ecpm 1.0) loses, an nbr
        // answer gives GDT no price, and a 500 status fails the bid, so slot 7001 wins all three.
        assertEquals("7001", bid(200, bidAnswer(server, "100"), 20.0).getSucceedLoader().getPositionId());
        assertEquals("7001", bid(200, "{\"nbr\":\"2\"}", 20.0).getSucceedLoader().getPositionId());
        assertEquals("7001", bid(500, "{}", 20.0).getSucceedLoader().getPositionId());
    }

    /** GDT's platform is not exempt from the position limit, which holds without platform limits too. */
    @Test
    public void aPositionsShowLimitStopsTheNextLoad() throws InterruptedException {
        GlobalConfigBean global = new GlobalConfigBean();
        global.configs = Collections.singletonList(new GlobalConfigBean.StratifyConfig());
        global.limitSettings = new GlobalConfigBean.LimitSettings();
        global.limitSettings.positionLimitEnabled = true;
        // A limit of 1 under key 1, with positionLimitEnabled on, means one shown ad is enough for
        // the next load at this position to report failed.
        global.limitSettings.positionLimits = Collections.singletonMap(1, 1);
        AdConfigCache.saveGlobalConfig(global);
        TestSdk.reset(EcpmAdjustConfig.class, "instance");
        PositionConfigBean config = new PositionConfigBean();
        config.adConfig.add(gdt(9, "8001", 10.0, 1));
        // The first ad must actually be shown, with the looper idled, so the show is counted
        // before the second load.
        load(config).show(activity);
        idle();
        load(config);
        assertEquals(Collections.singletonList("failed"), events.list);
    }
}
