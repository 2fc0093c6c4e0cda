/*
 * The SDK's static entry point. init() stores the Application and parameters, configures logging,
 * registers services, activates the device, and starts two asynchronous requests: one for preload
 * download settings and one for the global ad config. The static getters read the stored
 * parameters, so all except isDebug() and getContext() throw if called before init(). A server
 * response refreshes the cached config and then reloads EcpmAdjustConfig.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.controller.ZhikeDownloadManager;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;
import com.obraren.sceneadsdk.adcore.ad.loader.config.EcpmAdjustConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.predownload.PreDownloadRepository;
import com.obraren.sceneadsdk.adcore.predownload.PreloadConfig;
import com.obraren.sceneadsdk.adsource.config.store.AdSourceConfigManager;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.base.net.Callback2;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequest3;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.SdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

/**
 * SDK 入口：宿主应用调用一次 {@link #init(Application, SceneAdParams)}，
 * 各部分从这里读取 Application 和参数
 */
public class AdContext {

    /**
     * The eager instance carries no state; every field of the class is static.
     */
    private static final AdContext instance = new AdContext();

    /**
     * Null until init() runs.
     */
    private static Application application;

    private static SceneAdParams params;

    public static AdContext getInstance() {
        return instance;
    }

    /**
     * Synchronized, so concurrent calls run one at a time, and a later call replaces the stored
     * values. sceneAdParams must not be null, because it is read immediately.
     */
    public static synchronized void init(Application app, SceneAdParams sceneAdParams) {
        // Stored first, so the static getters already return these values while the remaining
        // setup steps run.
        application = app;
        params = sceneAdParams;
        LogUtils.setLogEnable(sceneAdParams.isDebug());
        AdSourceConfigManager.init();
        SourceManager.buildInstance(sceneAdParams).checkDynamicIds();
        ServiceLocator.register(ISdkConfigService.class, new SdkConfigService());
        ServiceLocator.register(IModuleSceneAdService.class, new ModuleSceneAdService());
        DeviceActivateManager.getInstance().activate(app);
        // Asynchronous; a failure is only logged, so startup continues without pre-downloads.
        PreDownloadRepository.getInstance().getPreloadConfig(app, new Callback2<PreloadConfig>() {
            @Override
            public void onSuccess(PreloadConfig config) {
                // Pre-downloads the listed items, capped by maxLimitCount from the same response.
                ZhikeDownloadManager.getInstance(app).preDownload(config.list, config.maxLimitCount);
            }

            @Override
            public void onFail(String message) {
                LogUtils.logw(null, message);
            }
        });
        // Started last and not awaited; until the response arrives, EcpmAdjustConfig keeps serving
        // the previously cached config or its defaults.
        requestGlobalConfig(app);
    }

    /**
     * 向服务器获取全局广告配置和加密的广告平台配置并缓存
     */
    private static void requestGlobalConfig(Context context) {
        // A POST whose JSON body is the common request header built from the context.
        NetRequest3.requestBuilder(context)
                .url(NetSeverUtils.joinUrl(NetSeverUtils.getHost(), StringDecoder.decode(""), StringDecoder.decode("")))
                .method(Request.Method.POST)
                .json(NetSeverUtils.buildRequestHeader(context))
                .success(json -> {
                    // The whole response is parsed as the global config, and one field of it is
                    // stored separately in encoded form.
                    AdConfigCache.saveGlobalConfig(JSON.parseObject(json.toString(), GlobalConfigBean.class));
                    AdConfigCache.saveAdSourceListEncoded(json.optString(StringDecoder.decode("")));
                    // Must come after the save, because reload() reads the config back from
                    // AdConfigCache.
                    EcpmAdjustConfig.getInstance().reload();
                })
                .fail(error -> LogUtils.logw(null, error.getMessage()))
                .build().request();
    }

    /**
     * 请求广告启动参数给出的地址，通知广告方此次访问
     */
    public static void handleCallbackUrl(String url) {
        // The response is not used; the request only has to reach the given address.
        NetRequest.requestBuilder(getContext()).url(url).build().request();
    }

    /**
     * Null before init().
     */
    public static Context getContext() {
        return application;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    public static SceneAdParams.DeviceIdProvider getDeviceIdProvider() {
        return params.getDeviceIdProvider();
    }

    public static boolean isDebug() {
        // The only parameter getter that is safe before init(): it returns false when no params
        // are stored.
        return params != null && params.isDebug();
    }

    public static String getCurChannel() {
        // Throws before init(), because params is still null.
        return params.getChannel();
    }

    public static String getPrdId() {
        return params.getPrdId();
    }

    public static String getUserId() {
        return params.getUserId();
    }

    public static void handleQzxSignIn(QzxSignInDialogBean bean, TextPair textPair) {
        // Serializes the bean to JSON with fastjson and hands it to the registered support service
        // together with the text pair.
        ServiceLocator.get(ISupportService.class).showSignInDialog(JSON.toJSONString(bean), textPair);
    }
}
