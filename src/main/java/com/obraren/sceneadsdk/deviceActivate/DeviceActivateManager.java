package com.obraren.sceneadsdk.deviceActivate;

// TEMP until the server branch lands
public class DeviceActivateManager {
    private static final DeviceActivateManager instance = new DeviceActivateManager();
    public static DeviceActivateManager getInstance() {
        return instance;
    }
    public boolean isNatureUser() {
        return true;
    }
}
