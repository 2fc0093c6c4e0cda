/*
 * Test helpers that return the SDK to a fresh state and build the objects tests feed it. start
 * empties the three loader cache pools and nulls four singletons through reflection before
 * AdContext.init, so no ad, source, config or show count from an earlier test survives. reset does
 * the same nulling for any static field. The remaining helpers make a recording proxy for a
 * service interface, a config item, a hosted container view and a listener that logs each callback
 * as a short word.
 */
package com.obraren.sceneadsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdShowCounter;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.BaseCachePool;
import com.obraren.sceneadsdk.adcore.ad.loader.config.EcpmAdjustConfig;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SourceManager;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adsource.config.store.AdSourceConfigManager;
import com.obraren.sceneadsdk.base.log.AdLogManager;
import com.obraren.sceneadsdk.base.log.LogConfigE;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Starts the SDK afresh for a test: the singletons and log switches of an earlier test in this JVM are dropped first. */
public final class TestSdk {

    private TestSdk() {
    }

    public static void start(SceneAdParams params) {
        try {
            // Each pool keeps its entries in a private cacheMap. Clearing that map in place drops
            // the ads while the pool objects stay where they are.
            for (Object cache : new Object[]{BaseCachePool.getNormalCache(), BaseCachePool.getEcpmCache(), BaseCachePool.getHighEcpmCache()}) {
                ((Map<?, ?>) field(BaseCachePool.class, "cacheMap").get(cache)).clear();
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once, rather than leaving stale state
            // behind for later tests.
            throw new AssertionError(e);
        }
        reset(SourceManager.class, "instance");
        reset(AdSourceConfigManager.class, "instance");
        reset(EcpmAdjustConfig.class, "instance");
        reset(AdShowCounter.class, "instance");
        // Log configs are set back to the full set of LogConfigE values before init.
        AdLogManager.getInstance().setLogConfigs(LogConfigE.values());
        AdContext.init(RuntimeEnvironment.getApplication(), params);
    }

    public static void reset(Class<?> type, String field) {
        try {
            // The field must be static, because null is passed as the receiver; its value becomes
            // null.
            field(type, field).set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on the type itself, not inherited ones.
        // setAccessible lets private fields be read and written.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A service that records each call in calls as "method arg arg..." (an Intent as its extra under the hidden key "") and answers null or 0. */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            // A call with no arguments arrives with args null and is recorded as just the method
            // name. A call such as show(5) is recorded as "show 5".
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg instanceof Intent ? ((Intent) arg).getExtras().get("") : arg);
            }
            calls.add(call.toString());
            // Int-returning methods get 0, because a null unboxed to int would throw a
            // NullPointerException. All other methods get null.
            return method.getReturnType() == int.class ? 0 : null;
        }));
    }

    /** A config item of the Kuaishou network (platform and source type "" as the code sees them). */
    public static PositionConfigBean.PositionConfigItem ks(int adType, String adId, Double ecpm, int priority) {
        // Every item gets adPositionType 1, and the given ecpm is stored as thirdEcpm. The ecpm
        // may be null for bid items that are priced another way.
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adPlatform = "";
        item.adType = adType;
        item.adId = adId;
        item.thirdEcpm = ecpm;
        item.priorityS = priority;
        item.adPositionType = 1;
        return item;
    }

    /** A started Activity holding a container for view ads. */
    public static FrameLayout container() {
        // setup() drives the Activity through create, start and resume, so the container is
        // attached to a live window before view ads are shown into it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    /** A listener that writes down each callback it hears. */
    public static final class Events implements IAdListener2 {
        public final List<String> list = new ArrayList<>();

        @Override public void onAdLoaded() { list.add("loaded"); }
        @Override public void onAdFailed(String msg) { list.add("failed"); }
        @Override public void onAdShowed() { list.add("showed"); }
        @Override public void onAdShowFailed() { list.add("showFailed"); }
        /**
         * Both onAdShowFailed overloads log the same word, so tests cannot tell them apart.
         */
        @Override public void onAdShowFailed(ErrorInfo errorInfo) { list.add("showFailed"); }
        @Override public void onAdClicked() { list.add("clicked"); }
        @Override public void onAdClosed() { list.add("closed"); }
        @Override public void onVideoFinish() { list.add("videoFinish"); }
        @Override public void onRewardFinish() { list.add("rewardFinish"); }
        @Override public void onSkippedVideo() { list.add("skipped"); }
        @Override public void onStimulateSuccess() { list.add("stimulate"); }
    }
}
