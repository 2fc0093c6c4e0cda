package com.obraren.sceneadsdk;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SourceManager;
import com.obraren.sceneadsdk.adsource.config.store.AdSourceConfigManager;

import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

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

    /** A service that records each call in calls as "method arg arg..." (an Intent as its extra under the hidden key "") and answers null or 0. */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg instanceof Intent ? ((Intent) arg).getExtras().get("") : arg);
            }
            calls.add(call.toString());
            return method.getReturnType() == int.class ? 0 : null;
        }));
    }
}
