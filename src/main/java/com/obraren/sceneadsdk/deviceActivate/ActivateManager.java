/*
 * Returns the same DeviceActivateManager singleton, so its state is shared with direct callers.
 */
package com.obraren.sceneadsdk.deviceActivate;

/**
 * {@link DeviceActivateManager} 的别名，供部分调用方使用
 */
public class ActivateManager {

    public static DeviceActivateManager getInstance() {
        return DeviceActivateManager.getInstance();
    }
}
