/*
 * Gives the Activity class that shows push detail.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Activity;

/**
 * 推送模块，宿主集成时注册到 {@link ServiceLocator}
 */
public interface IJPushService {

    Class<? extends Activity> getDetailActivity();
}
