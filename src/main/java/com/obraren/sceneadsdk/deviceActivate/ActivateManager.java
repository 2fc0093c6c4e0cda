package com.obraren.sceneadsdk.deviceActivate;

/**
 * The name some callers use for {@link DeviceActivateManager}.
 */
public class ActivateManager {

    public static DeviceActivateManager getInstance() {
        return DeviceActivateManager.getInstance();
    }
}
