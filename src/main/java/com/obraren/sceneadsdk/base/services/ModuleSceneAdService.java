/*
 * Exposes the product id held by AdContext through the IModuleSceneAdService interface, reading it
 * fresh on each call.
 */
package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.adcore.core.AdContext;

public class ModuleSceneAdService implements IModuleSceneAdService {

    @Override
    public String getPrdId() {
        return AdContext.getPrdId();
    }
}
