/*
 * Loads and shows Kuaishou ad type numbers through AdLoaderFactory and records each listener
 * callback as a string in a shared TestSdk.Events list. Every test starts the SDK with a channel
 * and a Kuaishou app id, then compares callback sequences, container children or native ad views
 * per type. One test chains failing configs through AdWorker until a working one loads. The last
 * test checks the AdSourceTypeOldDataManagement lookup table and restores its static map in a
 * finally block.
 */
package com.obraren.sceneadsdk.kuaishoucore;

import static com.obraren.sceneadsdk.TestSdk.ks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdSourceTypeOldDataManagement;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SourceManager;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.kuaishoucore.ad.KsFullScreenVideoAdapter;
import com.obraren.sceneadsdk.kuaishoucore.source.ad.factory.AdLoaderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Each Kuaishou format through the Kuaishou factory, from the SDK's start, against the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KuaishouFormatsTest {

    /**
     * The same listener serves every load; loadAndShow empties its list before each one.
     */
    private final TestSdk.Events events = new TestSdk.Events();
    private FrameLayout container;

    @Before
    public void setUp() {
        // The Kuaishou source that loadAndShow fetches with getAdSource("") comes from this start,
        // so the start has to precede any loader creation.
        TestSdk.start(new SceneAdParams().setChannel("100").setKuaiShouAppId("90010"));
        container = TestSdk.container();
    }

    /** Makes the format's loader from a config item, loads it and shows it; returns what the listener heard. */
    private List<String> loadAndShow(int adType) {
        // Clearing here makes the returned list hold only this call's events. It is the same list
        // object, so a later click still lands in it.
        events.list.clear();
        // Each config item uses position id 7001, and the container is handed over as banner
        // container, so view formats attach their views to it.
        AdLoader loader = AdLoaderFactory.create(container.getContext(), SourceManager.getInstance().getAdSource(""),
                ks(adType, "7001", 10.0, 1), events, new AdWorkerParams().setBannerContainer(container), "1001");
        loader.load();
        // show needs an Activity, and the container's context is cast to one, so TestSdk.container
        // must sit inside an activity.
        loader.show((Activity) container.getContext());
        return events.list;
    }

    @Test
    public void viewFormatsShowInTheContainer() {
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), loadAndShow(2));
        // Views are not removed between loads: type 2 leaves one child, and types 4 and 10 add one
        // each, giving 3.
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), loadAndShow(4));
        // Type 10 reports no "closed" event, unlike types 2 and 4.
        assertEquals(Arrays.asList("loaded", "showed", "clicked"), loadAndShow(10));
        assertEquals(3, container.getChildCount());
    }

    @Test
    public void nativeAdsRenderAndReportClicks() {
        // Native type 3 reports only loaded and showed on its own; the click comes from
        // performClick on the rendered view.
        assertEquals(Arrays.asList("loaded", "showed"), loadAndShow(3));
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        // The first text view holds "ad " plus the position id, and the second holds the same text
        // plus " description".
        assertEquals("ad 7001", ((TextView) ad.getChildAt(0)).getText().toString());
        assertEquals("ad 7001 description", ((TextView) ad.getChildAt(1)).getText().toString());
        ad.performClick();
        // The click is at index 2 because loaded and showed come first.
        assertEquals("clicked", events.list.get(2));
    }

    @Test
    public void fullScreenFormatsPlayInTheActivity() {
        List<String> video = Arrays.asList("loaded", "showed", "clicked", "videoFinish", "rewardFinish", "closed");
        // Types 7 and 5 give the same six events. Type 1 adds "stimulate" between videoFinish and
        // rewardFinish, and type 9 gives four events.
        assertEquals(video, loadAndShow(7));
        assertEquals(video, loadAndShow(5));
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "videoFinish", "stimulate", "rewardFinish", "closed"), loadAndShow(1));
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "closed"), loadAndShow(9));
        // Type 6 has no loader in this factory, so create returns null.
        assertNull(AdLoaderFactory.create(container.getContext(), SourceManager.getInstance().getAdSource(""),
                ks(6, "7001", 10.0, 1), events, new AdWorkerParams(), "1001"));
    }

    @Test
    public void aLoadErrorOfEachFormatReachesTheNextLoader() {
        PositionConfigBean config = new PositionConfigBean();
        // Eight configs with an empty position id are each expected to fail; the ninth, a type 9
        // with id 7009 and 2 as its last argument, is the one that loads.
        for (int adType : new int[]{1, 2, 3, 4, 5, 7, 9, 10}) {
            config.adConfig.add(ks(adType, "", 10.0, 1));
        }
        config.adConfig.add(ks(9, "7009", 10.0, 2));
        AdConfigCache.savePositionConfig("1001", config);
        AdWorker worker = new AdWorker(container.getContext(), "1001", new AdWorkerParams(), events);
        worker.load();
        // The CSJ factory, asked first, makes 1, 2, 4, 5 and 7: the CSJ stand-in answers on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("loaded"), events.list);
        // AdWorker moved past every failed loader and kept the 7009 one as its successful loader.
        assertEquals("7009", worker.getSucceedLoader().getPositionId());
    }

    @Test
    public void theOldDataTableMapsALoaderByItsSourceTypeAndAdType() {
        AdLoader loader = AdLoaderFactory.create(container.getContext(), SourceManager.getInstance().getAdSource(""),
                ks(7, "7001", 10.0, 1), events, new AdWorkerParams(), "1001");
        assertTrue(loader instanceof KsFullScreenVideoAdapter);
        // Every source type but GDT's is "": the table registered last under "" is empty.
        assertEquals(AdSourceType.OTHER, AdSourceTypeOldDataManagement.findAdSourceTypeByAdSource(loader));
        // The current table under "" is kept so the finally block can put it back. Otherwise the
        // changed static map would carry into later tests in the same process.
        Map<Integer, AdSourceType> hidden = AdSourceTypeOldDataManagement.AD_TYPE_MAPPINGS.get("");
        try {
            // With a one-entry mapping from 7 to FULL_VIDEO, the same loader resolves to
            // FULL_VIDEO. The lookup goes by the loader's source type key first, then by its ad
            // type.
            AdSourceTypeOldDataManagement.AD_TYPE_MAPPINGS.put("", Collections.singletonMap(7, AdSourceType.FULL_VIDEO));
            assertEquals(AdSourceType.FULL_VIDEO, AdSourceTypeOldDataManagement.findAdSourceTypeByAdSource(loader));
        } finally {
            AdSourceTypeOldDataManagement.AD_TYPE_MAPPINGS.put("", hidden);
        }
    }
}
