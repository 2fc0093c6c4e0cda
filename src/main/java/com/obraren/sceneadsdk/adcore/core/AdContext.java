package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.adsource.config.store.AdSourceConfigManager;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * The SDK's start: the host app calls {@link #init(Application, SceneAdParams)} once, and every part
 * reads the application and the params from here.
 */
public class AdContext {

    private static final AdContext instance = new AdContext();

    private static Application application;

    private static SceneAdParams params;

    public static AdContext getInstance() {
        return instance;
    }

    public static synchronized void init(Application app, SceneAdParams sceneAdParams) {
        application = app;
        params = sceneAdParams;
        LogUtils.setLogEnable(sceneAdParams.isDebug());
        AdSourceConfigManager.init();
        SourceManager.buildInstance(sceneAdParams).checkDynamicIds();
        com.obraren.sceneadsdk.base.services.ServiceLocator.register(com.obraren.sceneadsdk.base.services.ISdkConfigService.class, new com.obraren.sceneadsdk.base.services.SdkConfigService());
        com.obraren.sceneadsdk.base.services.ServiceLocator.register(com.obraren.sceneadsdk.base.services.IModuleSceneAdService.class, new com.obraren.sceneadsdk.base.services.ModuleSceneAdService());
        com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager.getInstance().activate(app);
        com.obraren.sceneadsdk.adcore.predownload.PreDownloadRepository.getInstance().getPreloadConfig(app, null);
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    public static SceneAdParams getConfig() {
        return params;
    }

    public static SceneAdParams getAdConfig() {
        return params;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static String getCurChannel() {
        return params.getChannel();
    }

    public static String getPrdId() {
        return params.getPrdId();
    }

    public static String getProductId() {
        return getPrdId();
    }

    public static String getUserId() {
        return params.getUserId();
    }
}
