/*
 * Runs each Baidu ad type through the Baidu LoaderFactory and checks the ordered callback names
 * collected in events, the views added to the container or the Activity content, and the fields
 * the loaders set on NativeResponse. setUp clears the static BDAdConfig app id and the
 * NativeResponse price table before starting the SDK with Baidu app id bd01. Other tests chain
 * loaders in stratify and best groups to check fall-through on load errors and the reporting of
 * bid wins and losses, and the last one loads through AdWorker from a saved position config.
 */
package com.obraren.sceneadsdk.baiducore;

import static com.obraren.sceneadsdk.TestSdk.ks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.LoaderGroupConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.NormalBestGroup;
import com.obraren.sceneadsdk.adcore.ad.loader.NormalStratifyGroup;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.baiducore.factory.LoaderFactory;
import com.obraren.sceneadsdk.baiducore.loader.BaiduNativeVideoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Each Baidu format through the Baidu factory, from the SDK's start, against the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaiduFormatsTest {

    /**
     * Compared by identity in eachFormatLoadsAndShows, so native rows must use this very list and
     * not an equal copy.
     */
    private static final List<String> NATIVE = Arrays.asList("loaded", "showed", "clicked");

    private final TestSdk.Events events = new TestSdk.Events();
    private FrameLayout container;
    private Activity activity;

    @Before
    public void setUp() {
        BDAdConfig.initAppsid = null;
        NativeResponse.ECPM_LEVELS.clear();
        TestSdk.start(new SceneAdParams().setChannel("100").setBaiduAppId("bd01"));
        container = TestSdk.container();
        activity = (Activity) container.getContext();
    }

    /** The format's loader from a config item (property 5: bidding), made by the Baidu factory. */
    private AdLoader baidu(int adType, String adId, int property) {
        PositionConfigBean.PositionConfigItem item = ks(adType, adId, 10.0, 1);
        item.property = property;
        return LoaderFactory.createLoader(activity, new BaiduSource(), item, events,
                new AdWorkerParams().setBannerContainer(container), "1001");
    }

    /**
     * Reads a private field declared on the given class; the class is passed because nativeAdData
     * is declared on AdLoader, not on the concrete loader.
     */
    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Shares the container, the events recorder and position 1001 with the loaders that baidu()
     * builds.
     */
    private AdWorker worker() {
        return new AdWorker(activity, "1001", new AdWorkerParams().setBannerContainer(container), events);
    }

    private static LoaderGroupConfig groupConfig(AdWorker worker) {
        LoaderGroupConfig config = new LoaderGroupConfig();
        config.setAdWorker(worker);
        return config;
    }

    @Test
    public void eachFormatLoadsAndShows() {
        Object[][] formats = {
                {2, Arrays.asList("loaded", "showed", "clicked", "videoFinish", "closed")},
                {5, Arrays.asList("loaded", "showed", "clicked", "videoFinish", "closed")},
                {6, Arrays.asList("loaded", "showed", "clicked", "videoFinish", "rewardFinish", "stimulate", "closed")},
                {3, Arrays.asList("loaded", "showed", "clicked", "closed")},
                {9, Arrays.asList("loaded", "showed", "clicked", "closed")},
                {4, NATIVE}, {7, NATIVE}, {8, NATIVE}, {11, NATIVE}, {12, NATIVE}, {13, NATIVE},
        };
        ViewGroup content = (ViewGroup) container.getParent();
        for (Object[] format : formats) {
            int adType = (Integer) format[0];
            events.list.clear();
            AdLoader loader = baidu(adType, "70" + adType, 0);
            loader.load();
            // Counted before show, so the check below measures only the views that show adds.
            int views = container.getChildCount() + content.getChildCount();
            loader.show(activity);
            if (format[1] == NATIVE) {
                // The rendered ad: over the Activity for the native interaction ad, else in the container.
                ViewGroup parent = adType == 12 ? content : container;
                parent.getChildAt(parent.getChildCount() - 1).performClick();
            }
            assertEquals("type " + adType, format[1], events.list);
            // Type 9 and every native type add exactly one view; the other types add none.
            assertEquals("type " + adType, adType == 9 || format[1] == NATIVE ? views + 1
                    : views, container.getChildCount() + content.getChildCount());
        }
        assertEquals("bd01", BDAdConfig.initAppsid);
    }

    @Test
    public void deprecatedTypesAndLoadErrorsMoveOnToTheNextLoader() {
        AdWorker worker = worker();
        NormalStratifyGroup tier = new NormalStratifyGroup(groupConfig(worker));
        // Types 10 and 14, and every format given an empty ad id, fail to load, so the group falls
        // through to the last loader, 7003, and only one loaded event arrives.
        tier.addLoader(baidu(10, "7010", 0));
        tier.addLoader(baidu(14, "7014", 0));
        for (int adType : new int[]{2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13}) {
            tier.addLoader(baidu(adType, "", 0));
        }
        tier.addLoader(baidu(3, "7003", 0));
        tier.load();
        assertEquals(Collections.singletonList("loaded"), events.list);
        assertEquals("7003", worker.getSucceedLoader().getPositionId());
    }

    @Test
    public void bidWinAndLossesReachTheSdkWithTheirEcpmTags() throws ReflectiveOperationException {
        // Prices keyed by ad id; 7103 has none, which gives the unpriced loss case.
        NativeResponse.ECPM_LEVELS.put("7101", "2000");
        NativeResponse.ECPM_LEVELS.put("7104", "1500");
        AdWorker worker = worker();
        NormalBestGroup bids = new NormalBestGroup(groupConfig(worker));
        NormalStratifyGroup tier = new NormalStratifyGroup(groupConfig(worker));
        bids.setStratifyGroup(tier);
        tier.setBestGroup(bids);
        AdLoader winner = baidu(11, "7101", 5);
        AdLoader priced = baidu(11, "7104", 5);
        AdLoader unpriced = baidu(11, "7103", 5);
        AdLoader waterfall = baidu(11, "7102", 0);
        bids.addLoader(winner);
        bids.addLoader(priced);
        bids.addLoader(unpriced);
        tier.addLoader(waterfall);
        // Loading the bid group picks 7101, at 2000, over 7104, at 1500, and the unpriced 7103.
        bids.load();
        assertSame(winner, worker.getSucceedLoader());
        // The loss tags: a parsed price, an empty price, and never parsed outside bidding.
        assertEquals("AAUE", ((NativeResponse) field(priced, priced.getClass(), "nativeResponse")).biddingFailReason);
        assertEquals("AAUG", ((NativeResponse) field(unpriced, unpriced.getClass(), "nativeResponse")).biddingFailReason);
        assertEquals("CwUH", ((NativeResponse) field(waterfall, waterfall.getClass(), "nativeResponse")).biddingFailReason);
        // Showing the winner passes its price, 2000, to the SDK; with no click the events stop at
        // loaded and showed.
        worker.show(activity);
        assertEquals("2000", ((NativeResponse) field(winner, winner.getClass(), "nativeResponse")).biddingSuccessEcpm);
        assertEquals(NATIVE.subList(0, 2), events.list);
    }

    @Test
    public void nativeAdDataGivesTheAdsTextsImagesAndButtonText() throws ReflectiveOperationException {
        AdLoader loader = baidu(13, "7013", 0);
        loader.load();
        NativeAd<?> data = (NativeAd<?>) field(loader, AdLoader.class, "nativeAdData");
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The image size is the screen width by width divided by 16/9; a 1080-pixel screen gives
        // 1080x607.
        String size = width + "x" + (int) (width / (16 / 9f));
        assertEquals("7013", data.getTitle());
        assertEquals("7013 " + size, data.getDescription());
        assertEquals("mobads://7013/icon.png", data.getIconUrl());
        assertEquals(Collections.singletonList("mobads://7013/" + size + ".png"), data.getImageUrlList());
        assertEquals("Details", data.getBtnText());
        assertEquals(R.mipmap.sceneadsdk_module_baidu_ad_logo, data.getAdTag());
        assertTrue(data.getAdvancedView() instanceof XNativeView);
    }

    @Test
    public void theEngineLoadsABaiduAdForAPositionFromConfig() {
        // Type 13 (native video): the Kuaishou factory, asked first, doesn't map it.
        PositionConfigBean config = new PositionConfigBean();
        // The only item in the config, so the worker has no other loader to choose.
        config.adConfig.add(ks(13, "7013", 10.0, 1));
        AdConfigCache.savePositionConfig("1001", config);
        AdWorker worker = worker();
        worker.load();
        assertTrue(worker.getSucceedLoader() instanceof BaiduNativeVideoLoader);
        worker.show(activity);
        // The ad view is the container's first child, and its first child shows the title, which
        // equals the ad id.
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        assertEquals("7013", ((TextView) ad.getChildAt(0)).getText().toString());
        ad.performClick();
        assertEquals(NATIVE, events.list);
    }
}
