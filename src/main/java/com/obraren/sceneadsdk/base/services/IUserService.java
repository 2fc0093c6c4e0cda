/*
 * Host-supplied user service, looked up through ServiceLocator, that receives addJddFirstCoin
 * calls carrying a TextPair.
 */
package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.common.parcel.TextPair;

/**
 * 用户（金币）模块，宿主集成时注册到 {@link ServiceLocator}
 */
public interface IUserService {

    void addJddFirstCoin(TextPair textPair);
}
