package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.parcel.TextPair;

/**
 * The Tuia ad module, registered in {@link ServiceLocator} when the host includes it.
 */
public interface ITuiaAdService {

    Object generateTuiaFoxAdSource();

    void launchTuia(Context context, String supplyId, int rate, TextPair textPair);
}
