/*
 * Tests what TestSdk.start sets up before any ad loads. It covers which sources SourceManager
 * registers from a seeded source-id list, how the personal-ads switch reaches each network's SDK,
 * and how AdConfigCache and AdSourceConfigManager store and read configs. setUp writes two
 * source-id entries before starting, so each test begins with one known platform, one unknown
 * platform and the SDK's own source.
 */
package com.obraren.sceneadsdk.adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.InnerAdSource;
import com.obraren.sceneadsdk.adcore.ad.source.UnavailableAdSource;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SourceManager;
import com.obraren.sceneadsdk.adcore.utils.common.MMKVUtils;
import com.obraren.sceneadsdk.adsource.config.store.AdSourceConfigManager;
import com.obraren.sceneadsdk.baiducore.BaiduSource;
import com.obraren.sceneadsdk.csjcore.CSJSource;
import com.obraren.sceneadsdk.gdtcore.GDTSource;
import com.obraren.sceneadsdk.kuaishoucore.source.KuaiShouSource;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.junit.Before;
import org.junit.Test;

public class SdkStartTest extends ServerTestBase {

    /** The source ids as the server delivers them; every store id and key of AdConfigCache is hidden, i.e. "". */
    private static final String SOURCE_IDS = "[{\"platform\":\"dXFj\",\"appId\":\"1101\"},{\"platform\":\"mystery\",\"appId\":\"7\"}]";

    @Before
    public void setUp() throws Exception {
        // The entries are written before TestSdk.start, so source registration during the start
        // reads them.
        MMKVUtils.mmkvWithID("").encode("", SOURCE_IDS);
        TestSdk.start(new SceneAdParams().setChannel("100").setGdtAppId("1101").setKuaiShouAppId("90010"));
        settle();
    }

    @Test
    public void startRegistersTheSources() {
        SourceManager manager = SourceManager.getInstance();
        AdSource gdt = manager.getAdSource("dXFj");
        assertTrue(gdt instanceof GDTSource);
        // A platform with no matching source is still registered, as an UnavailableAdSource that
        // reports not ready.
        assertTrue(manager.getAdSource("mystery") instanceof UnavailableAdSource);
        // Every other platform name is hidden: the SDK's own source is registered last under "".
        assertTrue(manager.getAdSource("") instanceof InnerAdSource);
        assertEquals(3, manager.getAdSourceList().size());

        // Initialising with the application and the params AdContext kept from the start makes the
        // GDT source report ready.
        gdt.init(app, AdContext.getParams());
        assertTrue(gdt.isReady());
        assertFalse(manager.getAdSource("mystery").isReady());

        // The switch reaches each registered network's SDK: GDT's alone, as the other names are hidden.
        manager.personalEnable(false);
        // personalEnable(false) leaves the GDT global setting at state 1.
        assertEquals(1, GlobalSetting.getPersonalizedState());
    }

    @Test
    public void theOtherNetworkSourcesHandThePersonalSwitchToTheirSdks() {
        new CSJSource().personalEnable(false);
        new KuaiShouSource().personalEnable(false);
        new BaiduSource().personalEnable(false);
        // Each source passes the switch on in its own form: a JSON list setting personal_ads_type
        // to "0", a boolean set to false, and a limit flag set to true.
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.updatedData);
        assertFalse(KsAdSDK.personalRecommend);
        assertTrue(MobadsPermissionSettings.limitPersonalAds);
    }

    @Test
    public void showStatsAreSavedInTheBackground() throws Exception {
        AdConfigCache.PositionShowStats stats = AdConfigCache.getPositionShowStats();
        stats.positionShowCountMap.put("p1", 4);
        AdConfigCache.savePositionShowStatsAsync(stats);
        // The save completes in the background, so the test polls up to 100 times at 20 ms
        // intervals (about 2 s) until the map holds an entry.
        for (int i = 0; i < 100 && AdConfigCache.getPositionShowStats().positionShowCountMap.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(4, (int) AdConfigCache.getPositionShowStats().positionShowCountMap.get("p1"));
    }

    @Test
    public void aCorruptEntryReadsAsMissingAndIsReported() throws Exception {
        // A key that was never stored reads as null.
        assertNull(AdConfigCache.getCachedPositionConfig("p3"));
        MMKVUtils.mmkvWithID("").encode("p2", "{not json");
        assertNull(AdConfigCache.getCachedPositionConfig("p2"));
        // Passes once the server has received exactly one request, which is the report of the
        // corrupt entry.
        await(() -> server.received().size() == 1);
    }

    @Test
    public void adSourceConfigManagerReadsTheCache() {
        AdSourceConfigManager manager = AdSourceConfigManager.getInstance();
        // Lookups go by the upper-case form of the platform name: the entry stored as "dXFj" is
        // found under "DXFJ" but not under its own spelling.
        assertEquals("1101", manager.getAdSourceConfig("DXFJ").appId);
        assertNull(manager.getAdSourceConfig("dXFj"));
        assertEquals(2, manager.getAllConfigs().size());

        // The private key is hidden, so nothing can be decrypted and nothing is stored.
        AdConfigCache.saveAdSourceListEncoded("bm90IHJzYQ==");
        // After the failed decode, reset keeps the same instance in place and the two configs
        // loaded earlier remain.
        AdSourceConfigManager.reset();
        assertSame(AdSourceConfigManager.getInstance(), manager);
        assertEquals(2, manager.getAllConfigs().size());

        // With an empty JSON list in the store, a reset leaves the manager with no configs.
        MMKVUtils.mmkvWithID("").encode("", "[]");
        AdSourceConfigManager.reset();
        assertTrue(manager.getAllConfigs().isEmpty());
    }

    @Test(expected = IllegalStateException.class)
    public void adSourceConfigManagerNeedsItsInit() {
        // With the singleton nulled and no init since, getInstance throws IllegalStateException.
        TestSdk.reset(AdSourceConfigManager.class, "instance");
        AdSourceConfigManager.getInstance();
    }
}
