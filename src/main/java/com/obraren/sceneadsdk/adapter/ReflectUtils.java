package com.obraren.sceneadsdk.adapter;

import java.lang.reflect.Field;

/**
 * Reads a field of an ad SDK's object that the SDK does not expose.
 */
public class ReflectUtils {

    /**
     * The value of the field named fieldName that declaringClass declares, in target.
     */
    public static Object getFieldValue(Object target, Class<?> declaringClass, String fieldName) throws ReflectiveOperationException {
        Field field = declaringClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }

    public static Object getField(Object target, Class<?> declaringClass, String fieldName) throws ReflectiveOperationException {
        return getFieldValue(target, declaringClass, fieldName);
    }
}
