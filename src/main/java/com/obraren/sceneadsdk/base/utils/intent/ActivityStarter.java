/*
 * Starts an activity from any Context, adding a new-task flag for non-Activity contexts and
 * setting one Intent value by reflection first.
 */
package com.obraren.sceneadsdk.base.utils.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Method;

import strings.codec.runtime.StringDecoder;

public final class ActivityStarter {

    public void startActivity(Context context, Intent intent) {

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在非Activity context下需要新建一个Task来启动Activity
        }
        // 通过反射调用 Intent 的方法，失败时只记录日志
        try {
            Class<?> clazz = intent.getClass();
            // getDeclaredMethod searches only the intent's own runtime class, so an Intent
            // subclass that does not redeclare the method falls into the catch and starts
            // unchanged.
            Method method = clazz.getDeclaredMethod(StringDecoder.decode(""), int.class);
            method.invoke(intent, 0x00000002);
        } catch (Exception e) {
            LogUtils.loge(StringDecoder.decode(""), e.getMessage());
        }

        context.startActivity(intent);
    }
}
