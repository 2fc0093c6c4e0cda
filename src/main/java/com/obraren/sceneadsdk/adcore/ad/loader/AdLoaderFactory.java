/*
 * Builds the chain of ad-loading groups for one ad position from its position config and returns
 * the group that loading starts from. Bid items become loaders in a single best group, either the
 * preload or the normal kind depending on preLoad. Waterfall items become loaders in a linked list
 * of stratify groups, and a new group starts whenever the priority changes between consecutive
 * items. Before a loader joins any group it must pass the platform-source, preload-support, total,
 * position and platform show-limit checks, and waterfall items also pass an ECPM filter and a
 * per-key show cap. The result is the best group with the waterfall chain attached, or the
 * waterfall head alone, or null when no loader passed.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.PrimaryLoaderFactory;
import com.obraren.sceneadsdk.SdkReporter;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.EcpmAdjustConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.UnavailableAdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.SourceManager;
import com.obraren.sceneadsdk.base.common.parcel.SourcedTextPair;
import com.obraren.sceneadsdk.base.utils.RandomUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stateless factory made only of static methods; everything a call needs arrives through
 * LoaderGroupParams, and the limit checks read process-wide singletons.
 */
public class AdLoaderFactory {

    /**
     * 广告加载器组合配置项
     */
    public static final class LoaderGroupParams {
        /**
         * Session id copied into every loader, every group config and every loader's statistics
         * bean created in one call, so reports from one load can be tied together.
         */
        public String sessionId;
        // 是否是预加载模式，相对于实时加载模式
        public boolean preLoad;
        // 广告加载上下文
        public Context context;
        // 广告位配置
        public PositionConfigBean positionConfig;
        // 广告调用对象
        public AdWorker adWorker;
        // 场景Id和广告请求参数
        public SourcedTextPair sceneAdRequest;
        // 广告位配置加载耗时
        public long requestConfigTimeCost;


    }



    /**
     * 创建广告加载分层组
     *
     * @param opts           广告加载组件创建选项
     * @return 如果已经准备好创建，返回加载组件实例，否则返回空。
     */
    public static AdLoaderStratifyGroup createLoaderStratifyGroup(LoaderGroupParams opts) {
        // All fields are read once up front and shared by every loader and group built below;
        // adWorker is dereferenced at once, so it must be non-null.
        String sessionId = opts.sessionId;
        boolean preLoad = opts.preLoad;
        Context context = opts.context;
        PositionConfigBean positionConfig = opts.positionConfig;
        AdWorker adWorker = opts.adWorker;
        String position = adWorker.getPosition();
        IAdListener2 adListener = adWorker.getADListener();
        AdWorkerParams params = adWorker.getParams();
        SourcedTextPair sceneAdRequest = opts.sceneAdRequest;
        long requestConfigTimeCost = opts.requestConfigTimeCost;

        // 随机请求的CSJ广告源的key，聚合后的广告源里只取一个穿山甲的广告源，保证权重请求穿山甲时，请求的是同一个key的广告源
        String targetCSJPrimeId = null;
        // Drawn once per call, so every CSJ loader in both the bid group and the waterfall chain
        // carries the same sequence number.
        int randomCsjSeqId = RandomUtils.nextSeqId();
        LogUtils.logd(null, StringDecoder.decode("") + position + StringDecoder.decode("") + randomCsjSeqId);

        int adPositionType = positionConfig.getAdPositionType();
        // Fields are read directly from the stratify config for this position type;
        // cacheExpireTime goes to each loader and groupTimeout to each group created below.
        GlobalConfigBean.StratifyConfig stratifyConfig = EcpmAdjustConfig.getInstance().getStratifyConfig(adPositionType);
        int cacheExpireTime = stratifyConfig.cacheExpireTime;
        int groupTimeout = stratifyConfig.groupTimeout;

        // 竞价广告源
        ArrayList<PositionConfigBean.PositionConfigItem> configItems = positionConfig.getBidConfigs();
        // 普通广告源
        ArrayList<PositionConfigBean.PositionConfigItem> waterfallItems = positionConfig.getAdConfig();

        NormalBestGroup bestGroup = null;
        PreloadBestGroup bestPreloadGroup = null;
        // Bid pass: every accepted loader joins one shared best group, created lazily on the first
        // loader that qualifies.
        for (PositionConfigBean.PositionConfigItem config : configItems) {
            AdLoader loader = createAdLoader(sessionId, context, config, adListener, params, sceneAdRequest, requestConfigTimeCost, position, adWorker, cacheExpireTime);
            // createAdLoader returns null both when no source is registered for the platform and
            // when only a fallback loader could be built, and it has already reported which case
            // applied.
            if (loader == null) {
                String platform = config.getAdPlatform();
                LogUtils.loge(null, StringDecoder.decode("") + platform);
                LogUtils.loge(null, platform + StringDecoder.decode(""));
                continue;
            }

            //检查总量限制
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), config.getAdId());
            
            // The checks run in a fixed order, total then position then platform, and the first
            // one that trips reports a skip code of 1, 2 or 3 and drops the loader; the checker
            // holds no state, so a new instance per item costs nothing.
            AdLimitChecker limitChecker = new AdLimitChecker();
            if (limitChecker.isTotalLimitReached(config)) {
                // 总量限制检查
                SdkReporter.reportSkip(loader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            
            // 位限制检查
            if (limitChecker.isPositionLimitReached(config)) {
                SdkReporter.reportSkip(loader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            
            // 平台限制检查
            if (limitChecker.isPlatformLimitReached(config)) {
                SdkReporter.reportSkip(loader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            
            // 限制广告位广告限制配置
            loader.setLimitConfig(positionConfig);

            // setLimitConfig has already run by this point, even when the loader is dropped here
            // for lacking ECPM support, because best-group selection compares by ECPM.
            if (!loader.isSupportCalculateECPM()) {
                // 如果不支持计算ECPM，不能进入竞价比价列表
                continue;
            }
            // The bid group config always uses priority 0; priorities only matter for ordering
            // waterfall groups.
            LoaderGroupConfig groupConfig = new LoaderGroupConfig();
            groupConfig.setAdWorker(adWorker);
            groupConfig.setPriority(0);
            groupConfig.setPosition(position);
            groupConfig.setAdListener(adListener);
            groupConfig.setContext(context);
            groupConfig.setParams(params);
            groupConfig.setStgId(positionConfig.getStgId());
            groupConfig.setAdPositionType(adPositionType);
            groupConfig.setSessionId(sessionId);
            // Only the variant that matches preLoad is ever created, so at the end at most one of
            // bestGroup and bestPreloadGroup is non-null.
            if (preLoad) {
                if (!loader.isSupportPreLoad()) {
                    // Code 508 marks a loader dropped because it cannot preload. In the bid pass
                    // this check comes after the limit and ECPM checks, so such a loader may
                    // already have been counted against them.
                    SdkReporter.report(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                    LogUtils.loge(null, StringDecoder.decode("") + config.getAdPlatform());
                    continue;
                }
                if (bestPreloadGroup == null) {
                    bestPreloadGroup = new PreloadBestGroup(groupConfig);
                    bestPreloadGroup.setGroupTimeout(groupTimeout);
                }
                bestPreloadGroup.addLoader(loader);
                // The waiting flag is read from the group after addLoader, so each loader records
                // the group's state at the moment it joined.
                loader.getStatisticsAdBean().setStratifyBestWaiting(bestPreloadGroup.getStratifyBestWaiting());
            } else {
                if (bestGroup == null) {
                    bestGroup = new NormalBestGroup(groupConfig);
                    bestGroup.setGroupTimeout(groupTimeout);
                }
                bestGroup.addLoader(loader);
                loader.getStatisticsAdBean().setStratifyBestWaiting(bestGroup.getStratifyBestWaiting());
            }
        }

        // Head and tail of a singly linked chain of waterfall groups; lastPriority holds -1 as the
        // no-group-yet marker and is compared against each item's priority.
        BaseStratifyGroup strategyGroupHead = null;
        AdLoaderStratifyGroup strategyGroupTail = null;
        int lastPriority = -1;
        for (PositionConfigBean.PositionConfigItem config : waterfallItems) {
            Double thirdEcpm = config.getThirdEcpm();
            // In fill-high-ECPM mode, items that cannot beat the worker's lowest ECPM are skipped
            // before any loader is built. For example, a lowest of 50 and a third-party ECPM of 40
            // skips the item, while 60 keeps it. If any of the values is null, nothing is skipped.
            if (adWorker.isFillHighEcpmMode() && adWorker.getLowestEcmp() != null && thirdEcpm != null && adWorker.getLowestEcmp() >= thirdEcpm) {
                continue;
            }
            AdLoader loader = createAdLoader(sessionId, context, config, adListener, params, sceneAdRequest, requestConfigTimeCost, position, adWorker, cacheExpireTime);
            if (loader == null) {
                LogUtils.loge(null, StringDecoder.decode("") + config.getAdPlatform());
                continue;
            }

            // Unlike the bid pass, the preload check here comes before the limit checks, so a
            // loader that cannot preload produces the 508 report but no limit reports.
            if (preLoad && !loader.isSupportPreLoad()) {
                SdkReporter.report(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                LogUtils.loge(null, StringDecoder.decode("") + config.getAdPlatform());
                continue;
            }
            
            //检查总量限制
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), config.getAdId());
            
            AdLimitChecker limitChecker = new AdLimitChecker();
            if (limitChecker.isTotalLimitReached(config)) {
                // 总量限制检查
                SdkReporter.reportSkip(loader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            
            // 位限制检查
            if (limitChecker.isPositionLimitReached(config)) {
                SdkReporter.reportSkip(loader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            
            // 平台限制检查
            if (limitChecker.isPlatformLimitReached(config)) {
                SdkReporter.reportSkip(loader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            // Show-count recording starts off and is turned on only on the ECPM-cap path below.
            loader.setNeedRecordShowCount(false);
            
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            //Key检查
            String recordShowCountKey = config.getRecordShowCountKey();
            // The per-key cap applies only when the item has a key, the position's ecpmLimit is
            // not Integer.MAX_VALUE, and the item's thirdEcpm is non-null and at least ecpmLimit.
            // Example: ecpmLimit 30, thirdEcpm 45 and maxShowCount 3 skip the item with code 4
            // when the key count is 3, and keep it with recording on when the count is 2.
            if (recordShowCountKey == null) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
            	LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + recordShowCountKey);
                int ecpmLimit = positionConfig.getEcpmLimit();
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + ecpmLimit);
                
                //APP没厂商没设置ECPM
                if (ecpmLimit == Integer.MAX_VALUE) {
                	LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                //APP设置了ECPM
                else {
                	LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                	LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + thirdEcpm);
                    if (thirdEcpm != null) {
                        if (thirdEcpm >= ecpmLimit) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            int maxShowCount = config.getMaxShowCount();
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + maxShowCount);
                            int keyShowCount = AdShowCounter.getInstance().getKeyShowCount(recordShowCountKey);
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + keyShowCount);
                            // Recording is enabled before the cap test, so every kept loader on
                            // this path counts its future shows against the key.
                            loader.setNeedRecordShowCount(true);
                            if (keyShowCount >= maxShowCount) {
                                SdkReporter.reportSkip(loader.getStatisticsAdBean(), 4);
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            	LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                continue;
                            }
                        } else {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            String adPlatform = config.getAdPlatform();
            // The first waterfall item of this platform fixes targetCSJPrimeId for the whole call,
            // and every later loader of that platform gets the same id and sequence number.
            if (StringDecoder.decode("").equals(adPlatform)) {
                if (targetCSJPrimeId == null) {
                    targetCSJPrimeId = config.getAdId();
                    LogUtils.logd(null, StringDecoder.decode("") + position + StringDecoder.decode("") + randomCsjSeqId + StringDecoder.decode("") + targetCSJPrimeId);
                }
                loader.targetCSJPrimeId = targetCSJPrimeId;
                loader.randomCsjSeqId = randomCsjSeqId;
            }

            // 限制广告位广告限制配置
            loader.setLimitConfig(positionConfig);

            // Groups follow runs of equal consecutive priority, not distinct values. For example,
            // priorities 1,1,2,2,1 yield three groups [1,1], [2,2] and [1], linked in config
            // order.
            int priority = config.getPriorityS();
            if (lastPriority != priority) {
                LoaderGroupConfig groupConfig = new LoaderGroupConfig();
                groupConfig.setAdWorker(adWorker);
                groupConfig.setPriority(priority);
                groupConfig.setPosition(position);
                groupConfig.setAdListener(adListener);
                groupConfig.setContext(context);
                groupConfig.setParams(params);
                groupConfig.setStgId(positionConfig.getStgId());
                groupConfig.setSessionId(sessionId);
                groupConfig.setAdPositionType(adPositionType);
                BaseStratifyGroup strategyGroup;
                if (preLoad) {
                    PreloadStratifyGroup preloadStratifyGroup = new PreloadStratifyGroup(groupConfig);
                    // Every waterfall group gets a reference to the best group when one exists, so
                    // bid and waterfall results can be related while loading.
                    if (bestPreloadGroup != null) {
                        preloadStratifyGroup.setBestGroup(bestPreloadGroup);
                    }
                    preloadStratifyGroup.setGroupTimeout(groupTimeout);
                    strategyGroup = preloadStratifyGroup;
                } else {
                    NormalStratifyGroup normalStratifyGroup = new NormalStratifyGroup(groupConfig);
                    if (bestGroup != null) {
                        normalStratifyGroup.setBestGroup(bestGroup);
                    }
                    normalStratifyGroup.setGroupTimeout(groupTimeout);
                    strategyGroup = normalStratifyGroup;
                }

                // A new group becomes the tail; the first one is both head and tail.
                if (strategyGroupHead == null) {
                    strategyGroupTail = strategyGroupHead = strategyGroup;
                } else {
                    strategyGroupTail.appendGroup(strategyGroup);
                    strategyGroupTail = strategyGroup;
                }
            }
            lastPriority = priority;
            // A group is always opened on the first item that reaches here, so strategyGroupTail
            // is non-null; each loader then joins the current tail group.
            strategyGroupTail.addLoader(loader);
            loader.getStatisticsAdBean().setStratifyBestWaiting(strategyGroupTail.getStratifyBestWaiting());

        }

        // This has to run after the waterfall pass, because targetCSJPrimeId is only chosen there;
        // when no waterfall item of that platform passed, the bid loaders get a null id together
        // with the shared sequence number.
        applyCsjPrimeId(bestGroup, bestPreloadGroup, targetCSJPrimeId, randomCsjSeqId, position);

        // The best group matching the mode takes priority as the entry point and carries the
        // waterfall chain; without one, the waterfall head is returned, and it is null when no
        // loader was accepted anywhere.
        if (preLoad && bestPreloadGroup != null) {
            if (strategyGroupHead != null) {
                bestPreloadGroup.setStratifyGroup(strategyGroupHead);
            }
            return bestPreloadGroup;
        } else if (!preLoad && bestGroup != null) {
            if (strategyGroupHead != null) {
                bestGroup.setStratifyGroup(strategyGroupHead);
            }
            return bestGroup;
        }
        return strategyGroupHead;
    }

    /**
     * 把目标广告源id和序号同步给竞价组里对应平台的加载器。
     */
    private static void applyCsjPrimeId(NormalBestGroup bestGroup, PreloadBestGroup bestPreloadGroup, String targetCSJPrimeId, int randomCsjSeqId, String position) {
        // The loop walks the group's loader list from loaderHead through getNextLoader. It matches
        // on the source's type, not the config's platform string, and loaders without a source are
        // never matched.
        LogUtils.logd(null, StringDecoder.decode("") + position + StringDecoder.decode("") + randomCsjSeqId + StringDecoder.decode("") + targetCSJPrimeId);

        // bestGroup is preferred, but since a call only ever builds one kind of best group,
        // whichever is non-null is used.
        AdLoader loader = null;
        if (bestGroup != null) {
            loader = bestGroup.loaderHead;
        } else if (bestPreloadGroup != null)  {
            loader = bestPreloadGroup.loaderHead;
        }
        while (loader != null) {
            String sourceType = loader.getSource() != null ? loader.getSource().getSourceType() : null;
            if (StringDecoder.decode("").equals(sourceType)) {
                loader.targetCSJPrimeId = targetCSJPrimeId;
                loader.randomCsjSeqId = randomCsjSeqId;
            }
            loader = loader.getNextLoader();
        }
    }

    /**
     * Returns a ready loader or null. When no source is registered, a FallbackAdLoader over an
     * UnavailableAdSource is built only so that code 501 can be reported with a statistics bean.
     * When createLoader itself falls back, code 502 is reported.
     */
    private static AdLoader createAdLoader(String sessionId, Context context, PositionConfigBean.PositionConfigItem config, IAdListener2 listener, AdWorkerParams params, SourcedTextPair sceneAdRequest, long requestConfigTimeCost, String position, AdWorker adWorker, int cacheExpireTime) {
        String platform = config.getAdPlatform();
        AdSource source = SourceManager.getInstance().getAdSource(platform);
        if (source == null) {
            LogUtils.loge(null, StringDecoder.decode("") + platform);
            AdSource fakeSource = new UnavailableAdSource(platform);
            AdLoader loader = new FallbackAdLoader(context, fakeSource, config, listener, params, position);
            SdkReporter.report(loader.getStatisticsAdBean(), 501, StringDecoder.decode(""));
            return null;
        }

        AdLoader loader = createLoader(context, source, config, listener, params, position);
        // The setup steps run before the fallback check, so the 502 report already carries the
        // session id in its statistics bean.
        loader.setSceneAdRequest(sceneAdRequest);
        loader.setRequestConfigTimeCost(requestConfigTimeCost);
        loader.setTargetWorker(adWorker, sessionId);
        loader.setSessionId(sessionId);
        // The cache expiry comes from the stratify config of the position type, the same value for
        // every loader in this call.
        loader.setCacheExpireTime(cacheExpireTime);

        loader.getStatisticsAdBean().setSessionId(sessionId);

        if (loader instanceof FallbackAdLoader) {
            SdkReporter.report(loader.getStatisticsAdBean(), 502, StringDecoder.decode(""));
            return null;
        }
        return loader;
    }

    /**
     * 创建对应平台的广告加载器
     *
     * @param context    广告加载器上下文
     * @param source     广告加载器的参数，包含广告所需要的初始化，物料获取等参数相关
     * @param config     当前加载器的广告配置，包含广告位id，参数，和广告位的其他配置项
     * @param listener   加载广告的回调
     * @param params     加载广告的参数
     * @param position   加载哪个广告位的广告
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem config, IAdListener listener, AdWorkerParams params, String position) {
        // Resolution order is PrimaryLoaderFactory first, then AdComponentLoaderFactory, then
        // FallbackAdLoader, so this method always returns an instance; callers detect the fallback
        // case with instanceof.
        AdLoader loader;
        loader = PrimaryLoaderFactory.create(context, source, config, listener, params, position);
        if (loader != null) {
            return loader;
        }

        // 创建与广告组件结合的广告加载器
        loader = AdComponentLoaderFactory.createLoader(context, source, config, listener, params, position);
        if (loader != null) {
            return loader;
        }

        // 无法找到对应的广告加载器，使用强制不能加载的适配器，用于上报统计
        loader = new FallbackAdLoader(context, source, config, listener, params, position);
        return loader;
    }
    
    /**
     * Each check reads the current limit settings from the EcpmAdjustConfig singleton and the live
     * counts from the AdShowCounter singleton, so results change as ads are shown; returning false
     * means the item may load.
     */
    private static final class AdLimitChecker {
  		/**
         * 检查广告位限制
         * @param config 广告位配置
         * @return 是否达到限制
         */
        public boolean isPositionLimitReached(PositionConfigBean.PositionConfigItem config) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            
            // platform is used as the receiver of equals, so the config must carry a non-null
            // platform.
            String platform = config.getAdPlatform();
            int positionType = config.getAdPositionType();
            
            // Items whose platform equals this fixed constant are exempt from the position limit.
            if (platform.equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            
            GlobalConfigBean.LimitSettings limitSettings = EcpmAdjustConfig.getInstance().getLimitSettings();
            
            // Missing settings or a missing position-limit map mean no limit.
            if (limitSettings == null || limitSettings.getPositionLimits() == null) {
                return false;
            }
            
            if (limitSettings.isPositionLimitEnabled()) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                int positionShowCount = AdShowCounter.getInstance().getPositionShowCount(positionType);
                Map<Integer, Integer> positionLimits = limitSettings.getPositionLimits();
                
                // A position type that is absent from the map, or mapped to null, is unlimited,
                // and a limit of zero or less disables the check. For example, a limit of 5 is
                // reached at a count of 5 but not at 4.
                if (positionLimits.containsKey(positionType)) {
                    Integer positionLimit = positionLimits.get(positionType);
                    if (positionLimit != null) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + positionLimit);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + positionShowCount);
                        
                        if (positionLimit > 0) {
                            if (positionShowCount >= positionLimit) {
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                return true;
                            } else {
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                            }
                        }
                    }
                } else {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                }
            } else {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            
            return false;
        }
        
        /**
         * 检查总量限制
         * @param config 广告位配置
         * @return 是否达到限制
         */
        public boolean isTotalLimitReached(PositionConfigBean.PositionConfigItem config) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            
            String platform = config.getAdPlatform();
            // The same kind of platform exemption as the position check: matching items are never
            // held back by the total limit.
            if (platform.equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            
            GlobalConfigBean.LimitSettings limitSettings = EcpmAdjustConfig.getInstance().getLimitSettings();
            
            if (limitSettings != null) {
                GlobalConfigBean.LimitSettings.PlatformLimits platformLimits = limitSettings.getPlatformLimits();
                if (platformLimits != null) {
                    int totalLimit = platformLimits.totalLimit;
                    
                    // A totalLimit of zero or less turns the total cap off.
                    if (totalLimit > 0) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + totalLimit);
                        
                        int totalShowCount = AdShowCounter.getInstance().getTotalShowCount();
                        int adBaoShowCount = AdShowCounter.getInstance().getPlatformShowCount(StringDecoder.decode(""));
                        
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + totalShowCount);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adBaoShowCount);
                        
                        // One platform's shows are taken out of the total before the comparison.
                        // For example, a total of 20 minus 6 gives 14, so a limit of 15 is not
                        // reached but a limit of 14 is.
                        totalShowCount = totalShowCount - adBaoShowCount;
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + totalShowCount);
                        
                        if (totalShowCount >= totalLimit) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            return true;
                        } else {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
            
            return false;
        }
        
        /**
         * 检查平台限制
         * @param config 广告位配置
         * @return 是否达到限制
         */
        public boolean isPlatformLimitReached(PositionConfigBean.PositionConfigItem config) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            
            String platform = config.getAdPlatform();
            GlobalConfigBean.LimitSettings limitSettings = EcpmAdjustConfig.getInstance().getLimitSettings();
            
            if (limitSettings != null) {
                GlobalConfigBean.LimitSettings.PlatformLimits platformLimits = limitSettings.getPlatformLimits();
                if (platformLimits != null) {
                    // The default of -1 means no limit. Four platform constants map to the four
                    // per-platform fields, and any other platform keeps -1 and is never limited
                    // here.
                    int platformLimit = -1;
                    
                    if (platform.equals(StringDecoder.decode(""))) {
                        platformLimit = platformLimits.firstPlatformLimit;
                    } else if (platform.equals(StringDecoder.decode(""))) {
                        platformLimit = platformLimits.secondPlatformLimit;
                    } else if (platform.equals(StringDecoder.decode(""))) {
                        platformLimit = platformLimits.thirdPlatformLimit;
                    } else if (platform.equals(StringDecoder.decode(""))) {
                        platformLimit = platformLimits.fourthPlatformLimit;
                    }
                    
                    // Only a positive limit is enforced. For example, a limit of 10 blocks the
                    // platform once its own show count reaches 10.
                    if (platformLimit > 0) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platform + StringDecoder.decode("") + platformLimit);
                        
                        int platformShowCount = AdShowCounter.getInstance().getPlatformShowCount(platform);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platformShowCount);
                        
                        if (platformShowCount >= platformLimit) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platform + StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            return true;
                        } else {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platform + StringDecoder.decode(""));
                        }
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
            
            return false;
        }
    }
}
