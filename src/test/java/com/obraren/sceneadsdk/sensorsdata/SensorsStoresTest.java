/*
 * Checks that the sensors-data stores persist their values across new instances once AdContext has
 * been initialised with the Robolectric application. It also checks that DateFormatter formats a
 * millisecond time with a given pattern. A fresh store is created for each load, so a matching
 * value must come from storage, not from the instance that saved it.
 */
package com.obraren.sceneadsdk.sensorsdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.sensorsdata.store.BooleanStore;
import com.obraren.sceneadsdk.sensorsdata.store.JsonObjectStore;
import com.obraren.sceneadsdk.sensorsdata.store.SessionTimeStore;
import com.obraren.sceneadsdk.sensorsdata.store.StringStore;
import com.obraren.sceneadsdk.sensorsdata.util.DateFormatter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SensorsStoresTest {

    @Before
    public void setUp() {
        AdContext.init(RuntimeEnvironment.getApplication(), new SceneAdParams());
    }

    @Test
    public void booleanStoreDefaultsToTrueAndSaves() {
        // With nothing saved yet, the boolean store loads true.
        assertTrue(new BooleanStore().load());
        new BooleanStore().save(false);
        assertFalse(new BooleanStore().load());
    }

    @Test
    public void jsonObjectStoreSavesAndReadsBack() throws Exception {
        // The JSON store loads an empty object when nothing has been saved.
        assertEquals(0, new JsonObjectStore().load().length());
        new JsonObjectStore().save(new JSONObject().put("city", "x"));
        assertEquals("x", new JsonObjectStore().load().getString("city"));
    }

    @Test
    public void stringStoreSavesAndReadsBack() {
        new StringStore().save("id-1");
        assertEquals("id-1", new StringStore().load());
    }

    @Test
    public void sessionTimeStoreKeepsTheLastRefresh() {
        SessionTimeStore store = new SessionTimeStore();
        store.setLastRefreshTime(1234L);
        assertEquals(1234L, store.getLastRefreshTime());
        // A second instance reads 1234 as well, so the refresh time is persisted rather than only
        // held in a field.
        assertEquals(1234L, new SessionTimeStore().getLastRefreshTime());
        // The expiry is fixed at 30 seconds, which is 30,000 milliseconds.
        assertEquals(30_000L, store.getExpireMillis());
    }

    @Test
    public void dateFormatterUsesTheGivenPattern() {
        // Only the year pattern is checked, and this instant lies well inside the year in every
        // time zone, so the result does not depend on the zone.
        assertEquals("2001", DateFormatter.formatTime(1_000_000_000_000L, "yyyy"));
    }
}
