/*
 * Builds and holds the process-wide registry of ad sources, which the rest of the SDK reads
 * through getInstance. buildInstance creates the single instance once, and its constructor runs
 * initAdSources. That method fills adSources from the credentials in SceneAdParams through
 * addIfValid, tryAddSource, prepareSource and generateTargetAdSource, records initialized keys in
 * upper case, reports the usable platforms to StatisticsManager and may preload. Later,
 * checkDynamicIds adds sources from stored id configs that are not yet initialized.
 * reInitSourceAfterPluginLoaded retries the sources named by loaded plugins, reusing the same
 * adSources map and initializedSources set.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.AdReflectVersionUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.UnavailableAdSource;
import com.obraren.sceneadsdk.adcore.ad.source.InnerAdSource;
import com.obraren.sceneadsdk.adcore.ad.source.PassiveAdSource;
import com.obraren.sceneadsdk.adsource.config.store.AdSourceConfigManager;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SourceManager {

    private final static String TAG = StringDecoder.decode("");

    /**
     * Consulted by checkDynamicIds: a config key found here is built reflectively through
     * instantiateSource instead of through the loader factory.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();

    private static SourceManager instance;

    private SceneAdParams params;
    /**
     * Holds real sources and UnavailableAdSource placeholders. prepareSource stores entries under
     * the platform key, while registerSource and instantiateSource store them under the instance's
     * own getSourceType().
     */
    private Map<String, AdSource> adSources;
    /**
     * Keys are stored in upper case; checkDynamicIds skips any config key found here, so it only
     * matches config keys written in that form.
     */
    private Set<String> initializedSources;
    /**
     * Ids that preload initializes eagerly; each one is looked up through getAdSource.
     */
    private final String[] preloadSourceIds = new String[]{StringDecoder.decode("")};
    /**
     * Set after the first preload pass, even if a source was missing or did not become ready, so
     * later calls never retry.
     */
    private boolean preloaded = false;
    /**
     * Set by reInitSourceAfterPluginLoaded and read only by verifyPluginSources.
     */
    private List<String> pluginSourceNames;

    private SourceManager(SceneAdParams params) {
        this.params = params;

        // Must exist before initAdSources runs, because registerSource and tryAddSource add to it.
        initializedSources = new HashSet<>();

        // 初始化广告源组件
        initAdSources();
    }

    /**
     * Creates the source through its no-arg constructor. A failure is only printed and registers
     * nothing; on success the instance goes under its own source type and identityKey is marked
     * initialized in upper case.
     */
    private <T extends AdSource> void registerSource(String identityKey, Class<T> clazz) {
        AdSource source = null;

        try {
            source = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (source != null) {
            adSources.put(source.getSourceType(), source);
            initializedSources.add(identityKey.toUpperCase());
        }
    }

    /**
     * 初始所有广源
     */
    private void initAdSources() {
        // A reused map is cleared so a rerun starts empty; initializedSources is not cleared here.
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }

        // The Tuia source comes from ServiceLocator only when a Tuia app key is set. Any exception
        // is printed and skipped, and a result that is not an AdSource is ignored.
        try {
            if (!TextUtils.isEmpty(params.getTuiaAppKey())) {
                Object tuiaSource = ServiceLocator.get(ITuiaAdService.class).generateTuiaFoxAdSource();
                if (tuiaSource instanceof AdSource) {
                    AdSource adSource = (AdSource) tuiaSource;
                    adSources.put(adSource.getSourceType(), adSource);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Receives only the platforms whose source was prepared as something other than an
        // UnavailableAdSource; this list is what gets reported to statistics.
        List<String> validPlatforms = new ArrayList<>();

        // Each call pairs a platform key with the credentials that platform needs. If any
        // credential is empty the platform is skipped, so two-credential platforms need both
        // values.
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getGdtAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getCsjAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getCsjMediationAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getTongWanAppKey());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getAdTalkAppKey());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getKuaiShouAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getPlbAppKey());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getHongYiAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getOneWayAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getTuiaAppKey());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getBaiduAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getKleinAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getMustangAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getInmobiAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getBingomobiAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getIqiyiAppId());
        // The credential here is a decoded constant rather than a params value, so this entry does
        // not depend on the caller's configuration.
        addIfValid(validPlatforms, StringDecoder.decode(""), StringDecoder.decode(""));
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());
        // InnerAdSource is registered without any credential check and is never added to
        // validPlatforms, so it is not part of the reported list.
        registerSource(StringDecoder.decode(""), InnerAdSource.class);
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getOppoAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), params.getVivoAppId());
        addIfValid(validPlatforms, StringDecoder.decode(""), StringDecoder.decode(""));
        addIfValid(validPlatforms, StringDecoder.decode(""), StringDecoder.decode(""));

        // 统计初始化的广告
        StatisticsManager.getIns(AdContext.getContext()).doAdComponentContainStatistics(validPlatforms);

        // 非自然量用户预加载广告源
        if (isNotNatureUser()) {
            // Only users judged non-natural by isNotNatureUser get eager initialization during
            // construction.
            preload();
        }
    }

    /**
     * 预加载广告源
     * 只预加载1个广告源：{@link #preloadSourceIds}
     */
    public void preload() {
        // The flag is checked without a lock, so the one-pass guarantee relies on the per-id lock
        // and the isReady re-check below.
        if (preloaded) {
            // 保证只进行一次预加载
            return;
        }
        for (String adType : preloadSourceIds) {
            AdSource adSource = getAdSource(adType);

            if (adSource != null && !adSource.isReady()) {
                // Locks on the id string so that concurrent preloads of the same id call init at
                // most once; the second thread finds isReady true.
                synchronized (adType) {
                    if (!adSource.isReady()) {
                        adSource.init(AdContext.getContext(), AdContext.getParams());
                    }
                }
            }
        }

        preloaded = true;
    }

    /**
     * 添加合法的聚合广告源
     *
     * @param platforms 用来保存存在的聚合广告源列表
     * @param platform  需要检测的聚合广告源
     * @param keys      需要检测的key值
     */
    private void addIfValid(List<String> platforms, String platform, String... keys) {
        // The platform is listed only when tryAddSource returns true. For example, a non-empty app
        // id whose component cannot be created yields a placeholder and is left out.
        if (tryAddSource(platform, keys)) {
            platforms.add(platform);
        }
    }

    /**
     * 检查代码版本与广告源组件版本是否匹配
     *
     * @param key 广告源唯一标识key
     */
    private boolean checkVersion(String key) {
        // The check only runs in debug builds. If the reflected component version is older than
        // the expected one (e.g. 3 < 5), it throws; a null reflected version passes. In release
        // builds it always returns true.
        if (AdContext.isDebug()) {
            AdReflectVersionUtils.VersionInfo versionInfo = AdReflectVersionUtils.reflectVersionInfoByAdSource(key);
            AdReflectVersionUtils.VersionInfo defaultVersionInfo = AdReflectVersionUtils.getVersionInfoByKey(key);
            if (versionInfo != null && versionInfo.getVersionCode() < defaultVersionInfo.getVersionCode()) {
                throw new RuntimeException(StringDecoder.decode("") + key + StringDecoder.decode("") + defaultVersionInfo.getVersionName());
            }
        }
        return true;
    }

    /**
     * 是否有空值
     */
    private boolean hasEmptyValue(String... keys) {
        // Null or zero keys count as having no empty value, so a platform with no credentials
        // passes. For ("a", "") the result is true.
        if (keys == null || keys.length == 0) {
            return false;
        }
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否非自然量
     */
    private boolean isNotNatureUser() {
        // Without params the user is treated as natural, so nothing is preloaded.
        if (AdContext.getParams() == null) {
            return false;
        }
        // With inner attribution the device activation result decides; otherwise the force-natural
        // flag is inverted.
        if (AdContext.getParams().isEnableInnerAttribution()) {
            return !DeviceActivateManager.getInstance().isNatureUser();
        } else {
            return !AdContext.getParams().isForceNatureUser();
        }
    }

    /**
     * 获取 {@link SourceManager} 实例。
     *
     * @return 实例。
     */
    public static SourceManager getInstance() {
        // Calling this before buildInstance throws.
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        return instance;
    }

    /**
     * 初始化 {@link SourceManager} 实例。
     */
    public static SourceManager buildInstance(SceneAdParams params) {
        // Double-checked creation: only the first call's params are used, and later calls return
        // the existing instance.
        if (instance == null) {
            synchronized (SourceManager.class) {
                if (instance == null) {
                    instance = new SourceManager(params);
                }
            }
        }

        return instance;
    }

    /**
     * 获取广告源
     *
     * @param adType 广告源类型
     *
     * @return 广告源对象，可能为null
     */
    public AdSource getAdSource(String adType) {
        // The result may be an UnavailableAdSource placeholder rather than null for a platform
        // whose credentials were present but whose component was not created.
        return adSources.get(adType);
    }

    /**
     * 获取所有广告源列表
     *
     * @return 广告源列表
     */
    public List<AdSource> getAdSourceList() {
        // Returns a copy, so callers cannot change the registry; placeholders are included.
        return new ArrayList<>(adSources.values());
    }

    /**
     * 关闭/打开个性化推荐
     * @param isOpen 关闭/打开
     */
    public void personalEnable(boolean isOpen) {
        if (adSources == null) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        // Forwards the setting to every registered source, placeholders included.
        for (AdSource adSource : adSources.values()) {
            adSource.personalEnable(isOpen);
        }
    }

    private boolean prepareSource(String key) {
        // The result is always stored under key, even as a placeholder, and replaces any earlier
        // entry with that key.
        AdSource adSource = generateTargetAdSource(key);
        adSources.put(key, adSource);

        return !(adSource instanceof UnavailableAdSource);
    }

    /**
     * 如果渠道的广告源可用，则加入广告源集合
     *
     * @return 是否能够初始化广告源
     */
    private boolean tryAddSource(String key, String... keys) {
        // Prepares only when every credential is non-empty. checkVersion either throws or returns
        // true, so a prepared source is always marked initialized.
        if (!hasEmptyValue(keys)) {
            boolean prepared = prepareSource(key);
            if (prepared && checkVersion(key)) {
                initializedSources.add(key.toUpperCase());
            }

            return prepared;
        }

        return false;
    }

    /**
     * 根据id配置情况初始化广告源
     */
    public void checkDynamicIds() {
        // Walks every stored id config. A key that is already initialized or has a null config is
        // logged and skipped.
        Map<String, AdSourceIDConfig> configs = AdSourceConfigManager.getInstance().getAllConfigs();
        for (String key : configs.keySet()) {
            AdSourceIDConfig dynamicIds = configs.get(key);
            if (initializedSources.contains(key) || dynamicIds == null) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""));
                continue;
            }
            List<String> ids = new ArrayList<>();
            // Only non-empty ids are kept, so the empty check inside tryAddSource or
            // instantiateSource never fails here. For appId "x", an empty appKey and a null
            // appSecret, values is ["x"]; if all three are empty, values is empty and still
            // passes.
            if (!TextUtils.isEmpty(dynamicIds.appId)) {
                ids.add(dynamicIds.appId);
            }
            if (!TextUtils.isEmpty(dynamicIds.appKey)) {
                ids.add(dynamicIds.appKey);
            }
            if (!TextUtils.isEmpty(dynamicIds.appSecret)) {
                ids.add(dynamicIds.appSecret);
            }
            String[] values = ids.toArray(new String[]{});

            if (AdContext.isDebug()) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + key + " " + dynamicIds.toString());

                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + key + " " + Arrays.toString(values));
            }

            // The branch tests the config map key, but both paths receive dynamicIds.platform as
            // the key.
            if (sourceClasses.containsKey(key)) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                instantiateSource(dynamicIds.platform, values);
            } else {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                tryAddSource(dynamicIds.platform, values);
            }
        }
    }

    /**
     * 实例广告源
     */
    private void instantiateSource(String key, String... configs) {
        // A key without a registered class throws IllegalArgumentException instead of being
        // skipped.
        Class<? extends AdSource> clazz = sourceClasses.get(key);
        if (clazz == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        // Instantiation happens only when every config value is non-empty; otherwise only a
        // warning is logged.
        boolean shouldInstantiate = !hasEmptyValue(configs);

        AdSource source = null;
        if (shouldInstantiate) {
            try {
                source = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logw(null, clazz.getSimpleName() + StringDecoder.decode(""));
            }
        } else {
            LogUtils.logw(null, StringDecoder.decode("") + clazz.getSimpleName() + StringDecoder.decode(""));
        }

        if (source != null) {
            // The source is stored under its own source type, while key is marked initialized in
            // upper case.
            adSources.put(source.getSourceType(), source);
            initializedSources.add(key.toUpperCase());
            LogUtils.logi(null, StringDecoder.decode("") + source.getClass().getSimpleName());
        }
    }

    /**
     * 生成指定广告源，失败时返回不可用广告源
     */
    public AdSource generateTargetAdSource(String key) {
        // The factory returns null when the component cannot be created; that case is replaced
        // with an UnavailableAdSource so callers never get null.
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(key);

        if (adSource != null) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + key);
        } else {
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + key
                    + StringDecoder.decode("") + key
                    + StringDecoder.decode("") + key
                    + StringDecoder.decode(""));
            adSource = new UnavailableAdSource(key);
        }

        return adSource;
    }

    public void reInitSourceAfterPluginLoaded(List<String> plugins) {
        // Stores the plugin names and immediately re-verifies them against the registry.
        this.pluginSourceNames = plugins;
        LogUtils.logw(null, StringDecoder.decode("") + Arrays.toString(pluginSourceNames.toArray()));
        verifyPluginSources();
    }

    private void verifyPluginSources() {
        // A null or empty plugin list leaves the registry unchanged.
        if (pluginSourceNames == null || pluginSourceNames.size() <= 0) {
            return;
        }

        for (String pluginSource : pluginSourceNames) {
            LogUtils.logi(TAG, StringDecoder.decode("") + pluginSource);
            AdSource adSource = getAdSource(pluginSource);
            // 如果插件存在并且不是不可用的广告源并且不是被动广告源
            if (adSource != null && !(adSource instanceof UnavailableAdSource)
                    && !(adSource instanceof PassiveAdSource)) {
                if (TextUtils.isEmpty(pluginSource)) {
                    LogUtils.loge(TAG, StringDecoder.decode(""));
                } else {
                    // 轻微报错
                    LogUtils.logw(TAG, StringDecoder.decode("") + pluginSource + StringDecoder.decode(""));
                }
                continue;
            }

            // Keys come first from params. If params have none, the stored id config under the
            // upper-cased plugin name is used.
            List<String> keys = params.getKeysByAdSource(pluginSource);
            if (keys == null || keys.size() == 0) {
                AdSourceIDConfig idConfig = AdSourceConfigManager.getInstance().getAllConfigs().get(pluginSource.toUpperCase());
                if (idConfig != null) {
                    keys = idConfig.toList();
                }
            }
            // Only the number of keys is checked here, not whether they are empty; with no keys
            // the plugin is logged as an error and skipped.
            if (keys == null || keys.size() <= 0) {
                LogUtils.loge(TAG, StringDecoder.decode("") + pluginSource + StringDecoder.decode(""));
                continue;
            }
            // prepareSource replaces the old placeholder or passive entry. Success marks the
            // plugin initialized without a version check.
            if (prepareSource(pluginSource)) {
                initializedSources.add(pluginSource.toUpperCase());
                LogUtils.logi(TAG, StringDecoder.decode("") + pluginSource + StringDecoder.decode(""));
            } else {
                LogUtils.logw(TAG, StringDecoder.decode("") + pluginSource + StringDecoder.decode(""));
            }
        }
    }
}
