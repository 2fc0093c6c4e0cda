/*
 * Exercises the base utilities on the Robolectric application after AdContext.init: text pairs
 * through a Parcel, HandlerUtils posting to the main thread and in the background, ToastUtils,
 * SharedPreferencesHelper and ImageLoaderHelper's setup. Each test stands alone and asserts only
 * on results that can be seen from outside.
 */
package com.obraren.sceneadsdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.common.CommonConfig;
import com.obraren.sceneadsdk.base.common.parcel.SourcedTextPair;
import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.base.net.imageloader.ImageLoaderHelper;
import com.obraren.sceneadsdk.base.utils.executor.HandlerUtils;
import com.obraren.sceneadsdk.base.utils.prefs.SharedPreferencesHelper;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdContext.init(app, new SceneAdParams());
    }

    @Test
    public void textPairsSurviveAParcelAndKeepDefaults() {
        SourcedTextPair pair = new SourcedTextPair("csj", new TextPair("reward", "video"));
        Parcel parcel = Parcel.obtain();
        // Written as a SourcedTextPair and read back through TextPair's class loader; only the
        // text and the detail are checked on the copy, and the source is checked on the original.
        parcel.writeParcelable(pair, 0);
        parcel.setDataPosition(0);
        TextPair back = parcel.readParcelable(TextPair.class.getClassLoader());
        assertEquals("reward", back.getText());
        assertEquals("video", back.getDetail());
        assertEquals("csj", pair.getOriginalSource());

        // A null text and an empty detail both fall back to DEFAULT_VALUE.
        TextPair empty = new TextPair(null, "");
        assertEquals(TextPair.DEFAULT_VALUE, empty.getText());
        assertEquals(TextPair.DEFAULT_VALUE, empty.getDetail());
    }

    @Test
    public void handlerUtilsRunsOnMainAndInBackground() throws Exception {
        AtomicReference<Thread> mainThread = new AtomicReference<>();
        HandlerUtils.postToMainThread(() -> mainThread.set(Thread.currentThread()));
        // Robolectric's main looper runs posted tasks only when idled, so the task runs here.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), mainThread.get());

        // One count comes from runInBackground and one from the delayed task.
        CountDownLatch done = new CountDownLatch(2);
        AtomicReference<Thread> background = new AtomicReference<>();
        HandlerUtils.runInBackground(() -> {
            background.set(Thread.currentThread());
            done.countDown();
        });
        HandlerUtils.runInBackgroundDelayed(done::countDown, 10);
        // Advances the main looper by 20 ms, past the 10 ms delay, before waiting up to 5 seconds
        // for both counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), background.get());
    }

    @Test
    public void toastUtilsShowsTheMessage() {
        ToastUtils.showToast(app, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        Toast toast = ToastUtils.makeToast(app, "hello", Toast.LENGTH_SHORT);
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }

    @Test
    public void sharedPreferencesHelperStoresAndRemoves() {
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(app, "prefs");
        prefs.putInt("count", 3);
        prefs.putString("name", "ad");
        prefs.putLong("time", 42L);
        assertEquals(3, prefs.getInt("count"));
        assertEquals("ad", prefs.getString("name"));
        assertEquals(42L, prefs.getLong("time"));
        // A missing key returns the default that was passed in.
        assertTrue(prefs.getBooleanOrDefault("missing", true));
        assertTrue(prefs.remove("name"));
        assertFalse(prefs.contains("name"));
        // After removal the string getter returns an empty string, not null.
        assertEquals("", prefs.getString("name"));
    }

    @Test
    public void imageLoaderIsSetUpWithADiskCache() {
        ImageLoaderHelper.initImageLoader(app);
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(ImageLoader.getInstance().getDiskCache());
        assertTrue(ImageLoaderHelper.getDisplayOptions().isCacheOnDisk());
        // The image cache directory is the application's cache directory.
        assertEquals(app.getCacheDir().getPath(), new File(CommonConfig.Dirs.imageCacheDir).getPath());
    }
}
