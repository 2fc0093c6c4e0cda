/*
 * Checks ProductUtils' product-id mapping and reward-unit replacement, and the JumpUtils and
 * AdContext calls that are passed on to services from ServiceLocator, against an SDK started with
 * product id 14001 and reward unit coin. Both services are recorders that append each call as a
 * string to calls, so the tests assert the order and the arguments of what was passed on.
 */
package com.obraren.sceneadsdk.adcore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.utils.common.JumpUtils;
import com.obraren.sceneadsdk.adcore.utils.common.ProductUtils;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductJumpTest {

    private final List<String> calls = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSdk.start(new SceneAdParams().setPrdId("14001").setRewardUnit("coin"));
        // Clearing the static field makes getRewardUnit return coin from the params above, as
        // asserted below.
        ProductUtils.sRewardUnit = null;
        ServiceLocator.register(ISupportService.class, TestSdk.recorder(ISupportService.class, calls));
        ServiceLocator.register(ITuiaAdService.class, TestSdk.recorder(ITuiaAdService.class, calls));
    }

    @Test
    public void productUtilsMapsProductIdsAndReplacesTheRewardUnit() {
        // The product ids of the ranges are never set in the code, so a mapped id becomes null.
        assertNull(ProductUtils.getMainPrdid("14001"));
        // Once JDD_PRD_ID is set, 15050 maps to it, while 20000, a blank id and a non-numeric id
        // come back unchanged.
        ProductUtils.JDD_PRD_ID = "15000";
        assertEquals("15000", ProductUtils.getMainPrdid("15050"));
        assertEquals("20000", ProductUtils.getMainPrdid("20000"));
        assertEquals(" ", ProductUtils.getMainPrdid(" "));
        assertEquals("abc", ProductUtils.getMainPrdid("abc"));
        assertTrue(ProductUtils.isQzx());

        assertEquals("coin", ProductUtils.getRewardUnit());
        // The reward-unit key is hidden (""), so the unit goes between every character.
        assertEquals("coinacoin", ProductUtils.replaceRewardUnit("a"));
        TextView view = new TextView(app);
        view.setText("b");
        // The TextView overload rewrites the view's own text in the same way, turning b into
        // coinbcoin.
        ProductUtils.replaceRewardUnit(view);
        assertEquals("coinbcoin", view.getText().toString());
        assertEquals("", ProductUtils.replaceAppName(app, ""));
    }

    @Test
    public void jumpsAndSignInGoThroughTheServices() {
        TextPair pair = new TextPair("t", "d");
        JumpUtils.launchTuia(app, "http://127.0.0.1/t", 0, pair);
        JumpUtils.launchIdiomAnswer(app, pair);
        AdContext.handleQzxSignIn(new QzxSignInDialogBean(), pair);
        // Each recorded entry is the method name followed by its arguments in order, separated by
        // spaces; the empty sign-in bean prints as {}.
        assertEquals("launchTuia " + app + " http://127.0.0.1/t 0 " + pair, calls.get(0));
        assertEquals("launchIdiomAnswer " + app + " " + pair, calls.get(1));
        assertEquals("showSignInDialog {} " + pair, calls.get(2));
    }
}
