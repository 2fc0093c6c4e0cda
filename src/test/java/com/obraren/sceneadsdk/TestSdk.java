package com.obraren.sceneadsdk;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SourceManager;
import com.obraren.sceneadsdk.adsource.config.store.AdSourceConfigManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Starts the SDK afresh for a test: the singletons of an earlier test in this JVM are dropped first. */
public final class TestSdk {

    private TestSdk() {
    }

    public static void start(SceneAdParams params) {
        reset(SourceManager.class, "instance");
        reset(AdSourceConfigManager.class, "instance");
        AdContext.init(RuntimeEnvironment.getApplication(), params);
    }

    public static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
