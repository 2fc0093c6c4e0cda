/*
 * Entry points into the support module, implemented by the host and registered with
 * ServiceLocator. Some take an Intent carrying launch data, others take content strings and a
 * TextPair.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.base.common.parcel.TextPair;

/**
 * 支持模块（弹窗、签到、大转盘、成语答题、提现），宿主集成时注册到 {@link ServiceLocator}
 */
public interface ISupportService {

    void LaunchGeneralDialog(Context context, int dialogType, String content, TextPair textPair);

    void launchWithdrawActivity(Context context);

    void launchIdiomAnswer(Context context, Intent intent);

    void showSignInDialog(String content, TextPair textPair);

    void showZjtxNewUserDialog(String title);

    void openWheel(Context context, Intent intent);

    void openSignFuliActivity(Context context, Intent intent);
}
