package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.common.parcel.TextPair;

/**
 * The user (coin) module, registered in {@link ServiceLocator} when the host includes it.
 */
public interface IUserService {

    void addJddFirstCoin(TextPair textPair);
}
