package com.obraren.sceneadsdk.base.services;

import android.app.Activity;

/**
 * The push module, registered in {@link ServiceLocator} when the host includes it.
 */
public interface IJPushService {

    Class<? extends Activity> getDetailActivity();
}
