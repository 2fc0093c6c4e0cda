/*
 * Host module contract that exposes its product id as a string.
 */
package com.obraren.sceneadsdk.base.services;

/**
 * 宿主模块的产品
 */
public interface IModuleSceneAdService {

    String getPrdId();
}
