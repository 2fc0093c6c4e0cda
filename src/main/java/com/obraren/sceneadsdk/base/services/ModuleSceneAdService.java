package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.adcore.core.AdContext;

/**
 * The SDK's own {@link IModuleSceneAdService}: the product that the host gave at the start.
 */
public class ModuleSceneAdService implements IModuleSceneAdService {

    @Override
    public String getPrdId() {
        return AdContext.getPrdId();
    }
}
