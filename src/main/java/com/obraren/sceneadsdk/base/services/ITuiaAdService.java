/*
 * Module contract that produces an ad source, typed only as Object, and launches with a supply id,
 * a rate and a TextPair.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.parcel.TextPair;

/**
 * 推啊广告模块，宿主集成时注册到 {@link ServiceLocator}
 */
public interface ITuiaAdService {

    Object generateTuiaFoxAdSource();

    void launchTuia(Context context, String supplyId, int rate, TextPair textPair);
}
