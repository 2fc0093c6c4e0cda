/*
 * Looks the field up only on declaringClass, so an inherited field needs its superclass passed;
 * access checks are lifted so private fields can be read.
 */
package com.obraren.sceneadsdk.adapter;

import java.lang.reflect.Field;

/**
 * 读取广告 SDK 对象中未公开的字段
 */
public class ReflectUtils {

    public static Object getFieldValue(Object target, Class<?> declaringClass, String fieldName) throws ReflectiveOperationException {
        Field field = declaringClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }
}
