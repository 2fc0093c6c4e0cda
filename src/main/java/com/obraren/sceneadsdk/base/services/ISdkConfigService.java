package com.obraren.sceneadsdk.base.services;

import android.content.Context;

/**
 * What the SDK's config knows of this user: the city, and how many ads were shown and clicked.
 */
public interface ISdkConfigService {

    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
