/*
 * User info lookups: the two counts take a Context, the city lookup does not.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

/**
 * SDK 配置中的用户信息：所在城市，及广告展示和点击次数
 */
public interface ISdkConfigService {

    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
