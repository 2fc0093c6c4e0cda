package com.obraren.sceneadsdk.base.services;

/**
 * The host module's product.
 */
public interface IModuleSceneAdService {

    String getPrdId();
}
