package com.obraren.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.base.common.parcel.TextPair;

/**
 * The support module (dialogs, sign-in, wheel, idiom answer, withdraw), registered in {@link ServiceLocator} when the host includes it.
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
