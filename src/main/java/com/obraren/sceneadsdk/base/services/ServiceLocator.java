/*
 * Static registry keyed by interface class; registering again for the same class replaces the
 * earlier implementation for every later lookup.
 */
package com.obraren.sceneadsdk.base.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务注册表：SDK、各模块及宿主为每个接口注册一个实现
 */
public class ServiceLocator {

    /**
     * ConcurrentHashMap lets register and get run on different threads, and it rejects a null
     * service.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /**
     * Returns null when nothing has been registered for the type.
     */
    public static <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }
}
