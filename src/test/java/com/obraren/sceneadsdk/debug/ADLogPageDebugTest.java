/*
 * Builds the log-switch debug page under Robolectric and checks its fifteen rows and default
 * checks. It then turns switches off and checks two things: the string set stored in SPUtils, and
 * whether LogUtils output still reaches ShadowLog. Constructing ADLogPageDebug on a host activity
 * leads to a started intent, which the test replays to build DebugPageActivity.
 */
package com.obraren.sceneadsdk.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Switch;

import com.blankj.utilcode.util.SPUtils;
import com.obraren.debugtools.DebugPageActivity;
import com.obraren.sceneadsdk.base.log.AdLogManager;
import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ADLogPageDebugTest {

    @Test
    public void thePageListsTheLogSwitchesAndASwitchIsStoredAndApplied() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ADLogPageDebug(host);
        // The page comes from the intent the host application recorded as its next started
        // activity. ADLogPageDebug must therefore be constructed first; without that call there is
        // no intent to build from.
        Activity page = Robolectric.buildActivity(DebugPageActivity.class,
                shadowOf(host.getApplication()).getNextStartedActivity()).setup().get();
        // The content view's first child is a scrolling container, and that container's first
        // child holds the rows.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup items = (ViewGroup) scroll.getChildAt(0);
        // Switch labels are read at indices 1 to 14, and each label ends with a newline, so the
        // row count is fifteen.
        assertEquals(15, items.getChildCount());
        Switch userTag = (Switch) items.getChildAt(1);
        assertEquals("USER_TAG\n", userTag.getText().toString());
        assertTrue(userTag.isChecked());
        assertEquals("AD_LOADER_INTERCEPT\n", ((Switch) items.getChildAt(14)).getText().toString());
        // The page starts from the stored set, seeded with its three defaults.
        assertEquals(new HashSet<>(Arrays.asList("USER_TAG", "AD_LOAD", "AD_SOURCE")), SPUtils.getInstance("").getStringSet("", null));

        // Every config's tag is hidden, i.e. "" like the default tag: it is heard while one config is on.
        LogUtils.setLogEnable(true);
        // Turning off USER_TAG and the row at index 2 leaves only AD_SOURCE in the stored set, so
        // that row maps to AD_LOAD.
        userTag.setChecked(false);
        ((Switch) items.getChildAt(2)).setChecked(false);
        assertEquals(Collections.singleton("AD_SOURCE"), SPUtils.getInstance("").getStringSet("", null));
        // Clearing the shadow log first makes entry 0 the output of this one call.
        ShadowLog.clear();
        LogUtils.logi(null, "heard");
        assertEquals(Log.INFO, ShadowLog.getLogs().get(0).type);

        ((Switch) items.getChildAt(4)).setChecked(false);
        // With the row at index 4 also off, the next info log produces no output, and USER_TAG's
        // value reports as disabled.
        assertTrue(AdLogManager.getInstance().isDisabled(LogConfigE.USER_TAG.getValue()));
        ShadowLog.clear();
        LogUtils.logi(null, "quiet");
        assertTrue(ShadowLog.getLogs().isEmpty());
    }
}
