/*
 * Tests the ad engine end to end through AdWorker, with no server involved. Each test fills the
 * global and position configs and saves them to AdConfigCache before starting the SDK. The items
 * are type-9 ks items, so each loader is a KsInterstitialLoader or fails. Tests read the outcome
 * right after load() and check the succeeding loader, the callback words, the load modes in the
 * statistics, show counts and the loader cache pool.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import static com.obraren.sceneadsdk.TestSdk.ks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.BaseCachePool;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.CachedLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.LoaderCache;
import com.obraren.sceneadsdk.adcore.ad.loader.config.EcpmAdjustConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.kuaishoucore.ad.KsInterstitialLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/** The engine through AdWorker, from the SDK's start, with the Kuaishou loaders that the config names. */
@RunWith(RobolectricTestRunner.class)
public class AdEngineTest {

    private static final String POSITION = "1001";

    private final TestSdk.Events events = new TestSdk.Events();
    private final PositionConfigBean config = new PositionConfigBean();
    private final GlobalConfigBean global = new GlobalConfigBean();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalConfigBean.StratifyConfig stratify = new GlobalConfigBean.StratifyConfig();
        stratify.adPositionType = 1;
        // A cacheExpireTime of 30 sets how long a pooled ad stays servable. The expiry test
        // advances the clock by 30 minutes, which is enough to pass it.
        stratify.cacheExpireTime = 30;
        global.configs = Collections.singletonList(stratify);
        // The stratify config and the position config both use position type 1, matching the
        // adPositionType that every ks item carries.
        config.adPositionType = 1;
    }

    /** Stores the configs as the SDK's server delivered them, and starts the SDK. */
    private void start(PositionConfigBean.PositionConfigItem... waterfall) {
        // Items are appended, so bid items a test added earlier stay alongside this waterfall.
        config.adConfig.addAll(Arrays.asList(waterfall));
        AdConfigCache.saveGlobalConfig(global);
        AdConfigCache.savePositionConfig(POSITION, config);
        TestSdk.start(new SceneAdParams().setChannel("100").setKuaiShouAppId("90010"));
    }

    private AdWorker load() {
        events.list.clear();
        AdWorker worker = new AdWorker(activity, POSITION, new AdWorkerParams(), events);
        worker.load();
        // Nothing waits after this call; each test reads the outcome as soon as it returns.
        return worker;
    }

    @Test
    public void aPositionLoadsAndShows() {
        start(ks(9, "7001", 10.0, 1));
        AdWorker worker = load();
        assertTrue(worker.getSucceedLoader() instanceof KsInterstitialLoader);
        worker.show(activity);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events.list);
        // A second show of the same worker fails, adding showFailed after the four earlier words.
        worker.show(activity);
        assertEquals("showFailed", events.list.get(4));
    }

    @Test
    public void aFailingLoaderFallsThroughToTheNextTier() {
        // Both priority-1 items fail, one with an empty slot id and one with an invalid one,
        // despite their higher ecpms of 30 and 20. The engine falls to priority 2 and slot 7003
        // loads, with a single loaded word.
        start(ks(9, "", 30.0, 1), ks(9, "not a slot", 20.0, 1), ks(9, "7003", 10.0, 2));
        AdWorker worker = load();
        assertEquals(Collections.singletonList("loaded"), events.list);
        assertEquals("7003", worker.getSucceedLoader().getPositionId());
    }

    @Test
    public void theBiddingGroupPicksTheHigherEcpmAndTellsTheLosers() {
        // Bid items use priority 0. 7002 at 20.0 beats 7001 at 10.0, while the empty slot at 90.0
        // fails to load and so cannot win despite its price.
        config.bidConfigs.addAll(Arrays.asList(ks(9, "7001", 10.0, 0), ks(9, "7002", 20.0, 0), ks(9, "", 90.0, 0)));
        start(ks(9, "7004", 15.0, 1));
        AdWorker worker = load();
        assertEquals(Collections.singletonList("loaded"), events.list);
        AdLoader winner = worker.getSucceedLoader();
        assertEquals("7002", winner.getPositionId());
        // Load modes in the statistics tell the parts apart: 4 for the winner, 8 for the losing
        // bidder, and 0 for the item that failed to load.
        assertEquals(4, winner.getStatisticsAdBean().loadMode);
        AdLoader first = winner.group.loaderHead;
        assertEquals("7001", first.getPositionId());
        assertEquals(8, first.getStatisticsAdBean().loadMode);
        // The ad that failed to load takes no part.
        assertEquals(0, winner.getNextLoader().getStatisticsAdBean().loadMode);
    }

    @Test
    public void showLimitsSkipALoader() {
        global.limitSettings = new GlobalConfigBean.LimitSettings();
        global.limitSettings.platformLimits = new GlobalConfigBean.LimitSettings.PlatformLimits();
        global.limitSettings.platformLimits.totalLimit = 1;
        global.limitSettings.positionLimitEnabled = true;
        global.limitSettings.positionLimits = Collections.singletonMap(1, 1);
        PositionConfigBean.PositionConfigItem keyed = ks(9, "7002", 20.0, 1);
        // recordShowCountKey and maxShowCount cap this item at one show, counted under key "k".
        keyed.recordShowCountKey = "k";
        keyed.maxShowCount = 1;
        config.ecpmLimit = 15;
        start(keyed, ks(9, "7003", 10.0, 2));

        load().show(activity);
        assertEquals(1, AdShowCounter.getInstance().getKeyShowCount("k"));
        // The key's show count is reached: its loader is skipped. The total and position limits exempt the
        // platform named "" (every platform but GDT's, as the code sees them), so the next loader loads.
        assertEquals("7003", load().getSucceedLoader().getPositionId());

        // Setting firstPlatformLimit to 1 on the live limit settings, after one show on the
        // platform, makes the third load report failed.
        EcpmAdjustConfig.getInstance().getLimitSettings().platformLimits.firstPlatformLimit = 1;
        load();
        assertEquals(Collections.singletonList("failed"), events.list);
    }

    @Test
    public void aPreloadedAdIsServedFromTheCachePool() {
        start(ks(9, "7001", 10.0, 1));
        AdWorker preloader = new AdWorker(activity, POSITION, new AdWorkerParams(), events);
        preloader.preload();
        AdLoader cached = preloader.getSucceedLoader();
        assertTrue(BaseCachePool.getNormalCache().hasLoader(POSITION));

        // The config is then broken with an empty slot id, so any ad the next worker gets can only
        // come from the pool.
        config.adConfig.get(0).adId = "";
        AdConfigCache.savePositionConfig(POSITION, config);
        AdWorker worker = load();
        assertSame(cached, worker.getSucceedLoader());
        // The pooled ad went to the first worker alone: a second one loads its own (and here fails).
        TestSdk.Events second = new TestSdk.Events();
        new AdWorker(activity, POSITION, new AdWorkerParams(), second).load();
        assertEquals(Collections.singletonList("failed"), second.list);
        worker.show(activity);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), events.list);
    }

    @Test
    public void anExpiredCacheEntryIsNotServed() {
        start(ks(9, "7001", 10.0, 1));
        new AdWorker(activity, POSITION, new AdWorkerParams(), events).preload();
        AdLoader cached = BaseCachePool.getNormalCache().getLoader(POSITION);
        // Advancing the shadow clock past the expiry makes the pooled ad stale, so the worker
        // loads a fresh one.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        AdWorker worker = load();
        assertNotSame(cached, worker.getSucceedLoader());
        assertEquals(Collections.singletonList("loaded"), events.list);
    }

    @Test
    public void thePoolKeepsAdsOfEqualPriceApartAndTakesAPutAd() {
        config.bidConfigs.add(ks(9, "7001", 10.0, 0));
        start();
        // Two preloads of the same bid item give two entries with the same ecpm, and both must
        // stay in the pool.
        new AdWorker(activity, POSITION, new AdWorkerParams(), events).preload();
        new AdWorker(activity, POSITION, new AdWorkerParams(), events).preload();
        LoaderCache pool = BaseCachePool.getNormalCache();
        Set<CachedLoader> pooled = pool.listNormalEntries(POSITION);
        assertEquals(2, pooled.size());
        // Each entry must be found again by contains, which checks that entries of equal price
        // still behave as distinct set members.
        for (CachedLoader entry : pooled) {
            assertTrue(pooled.contains(entry));
        }

        // Two removals empty the position. Putting the first removed loader back makes the
        // position available again.
        AdLoader taken = pool.removeLoader(POSITION);
        pool.removeLoader(POSITION);
        assertFalse(pool.hasLoader(POSITION));
        pool.putLoader(POSITION, taken);
        assertTrue(pool.hasLoader(POSITION));
    }
}
