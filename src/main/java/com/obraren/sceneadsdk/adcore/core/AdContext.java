package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.predownload.PreDownloadRepository;
import com.obraren.sceneadsdk.adsource.config.store.AdSourceConfigManager;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.SdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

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
        ServiceLocator.register(ISdkConfigService.class, new SdkConfigService());
        ServiceLocator.register(IModuleSceneAdService.class, new ModuleSceneAdService());
        DeviceActivateManager.getInstance().activate(app);
        PreDownloadRepository.getInstance().getPreloadConfig(app, null);
    }

    /**
     * Calls the URL that an ad's launch gives, to tell its owner of the visit.
     */
    public static void handleCallbackUrl(String url) {
        NetRequest.requestBuilder(getContext()).url(url).build().request();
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

    public static SceneAdParams.DeviceIdProvider getDeviceIdProvider() {
        return params.getDeviceIdProvider();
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

    public static void handleQzxSignIn(QzxSignInDialogBean bean, TextPair textPair) {
        ServiceLocator.get(ISupportService.class).showSignInDialog(JSON.toJSONString(bean), textPair);
    }
}
