/*
 * Base for a loader that fetches one platform ad for one config item and reports the outcome at
 * most once. load initializes the source if needed, arms the timeout and calls the subclass's
 * loadAfterInit; the first of onLoaded, loadNext or the timeout sets answered, and later ones are
 * ignored. A loader in a group reports to it through onLoaderLoaded or onLoaderFailed, and groups
 * chain loaders through nextLoader. Platform events reach host listeners through an
 * AdListenerWrapper bound to this loader, whose targetWorker can be reassigned when a cached ad
 * changes owner.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListenerWrapper;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.NativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.common.parcel.SourcedTextPair;
import com.obraren.sceneadsdk.base.utils.executor.HandlerUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

/**
 * 各平台加载器的基类：一个配置项对应一个平台的一条广告。所在分组调用 {@link #load()}；
 * 平台的结果经 {@link #adListener}（加载成功）或 {@link #loadNext()} 返回
 */
public abstract class AdLoader {

    protected static final String AD_LOG_TAG = StringDecoder.decode("");

    /** 平台应答加载的超时时间，单位：毫秒 */
    private static final long LOAD_TIMEOUT = 10000;

    protected Context context;
    protected Application application;
    protected String positionId;
    protected String sceneAdId;
    protected IAdListener adListener;
    protected AdWorkerParams params;
    /**
     * Set by subclasses that load self-rendered ads; the render helpers and destroy skip it while
     * it is null.
     */
    protected NativeAd<?> nativeAdData;
    /**
     * Statistics record for this loader, seeded in the constructor and updated by the bidding,
     * cache and timing setters; loadMode is a bit set.
     */
    protected StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();
    /**
     * A value of 5 marks bidding mode, as tested by isBiddingMode.
     */
    protected int property;
    protected int mutedConfig;
    protected int adStyle;
    /**
     * Cleared by each startCountTime and set by the timeout; once set, a late onLoaded is
     * rejected.
     */
    protected boolean isTimeOut;
    protected boolean loadSucceed;
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;
    String targetCSJPrimeId;
    int randomCsjSeqId;
    /**
     * group and nextLoader are set by AdLoaderStratifyGroup.addLoader when this loader joins a
     * group.
     */
    AdLoaderStratifyGroup group;
    AdLoader nextLoader;

    private final AdSource source;
    private final PositionConfigBean.PositionConfigItem positionConfigItem;
    /**
     * The flag is set before loadNext so a platform answer arriving afterwards is rejected by
     * onLoaded, and the group moves on even if the platform never answers.
     */
    private final Runnable loadTimeout = () -> {
        isTimeOut = true;
        loadNext();
        loadFailStat(StringDecoder.decode(""));
    };
    /**
     * Set by the first of onLoaded or loadNext, which keeps the report to the group to a single
     * one.
     */
    private boolean answered;
    /**
     * Set by show before doShow runs and never cleared, so isShow and isHasTransferShow stay true
     * even if the platform then fails to display.
     */
    private boolean shown;
    private boolean needRecordShowCount;
    private boolean vadPosIdRequest;
    private boolean highEcpmPoolCache;
    private boolean adCodeSharePoolCache;
    private int cacheExpireTime;
    private long cacheTime;
    private Double curADSourceEcpmPrice;
    private AdWorker targetWorker;
    private String sessionId;
    private SourcedTextPair sceneAdRequest;
    private PositionConfigBean limitConfig;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = (Application) context.getApplicationContext();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        // The wrapper is given this loader so load and show events pass through onLoaded and
        // onShowed before they reach the host listener.
        this.adListener = new AdListenerWrapper(adListener, this);
        this.params = params;
        this.sceneAdId = sceneAdId;
        positionId = positionConfigItem.getAdId();
        property = positionConfigItem.property;
        mutedConfig = positionConfigItem.mutedConfig;
        adStyle = positionConfigItem.getAdStyle();
        mStatisticsAdBean.position = sceneAdId;
        mStatisticsAdBean.adPlatform = positionConfigItem.getAdPlatform();
        mStatisticsAdBean.adId = positionId;
        mStatisticsAdBean.adType = positionConfigItem.getAdType();
    }

    /**
     * 平台 SDK 未就绪时先初始化，再向平台请求广告
     */
    public void load() {
        // init is called synchronously, and the request is sent as soon as it returns.
        if (!source.isReady()) {
            source.init(context, AdContext.getParams());
        }
        // The timer is armed before the request so a synchronous answer inside loadAfterInit finds
        // a pending timeout to cancel; otherwise the timeout would later log a load failure for an
        // ad that loaded.
        startCountTime();
        loadAfterInit();
    }

    protected abstract void loadAfterInit();

    public void show(Activity activity) {
        shown = true;
        doShow(activity);
    }

    protected abstract void doShow(Activity activity);

    /** 平台已加载广告；返回是否立即通知监听器（无分组决定时） */
    public boolean onLoaded() {
        // For example, a platform answering at 12 s finds isTimeOut already set at 10 s, so the ad
        // is not delivered.
        if (answered || isTimeOut) {
            return false;
        }
        answered = true;
        loadSucceed = true;
        HandlerUtils.removeCallbacks(loadTimeout);
        // Any Throwable from getAdvertisersInformation only records this class name in the
        // statistics and does not fail the load.
        setAdvertisersEvent();
        // Without a group the wrapper forwards the load to the listener at once; with one, the
        // group decides and the listener is not told here.
        if (group == null) {
            return true;
        }
        group.onLoaderLoaded(this);
        return false;
    }

    /** 广告已展示：计入展示限制的计数 */
    public void onShowed() {
        // The position type and platform are always counted; the per-item key only after
        // setNeedRecordShowCount(true), since recordShow skips a null key.
        AdShowCounter.getInstance().recordShow(positionConfigItem.getAdPositionType(), positionConfigItem.getAdPlatform(),
                needRecordShowCount ? positionConfigItem.getRecordShowCountKey() : null);
    }

    /**
     * 本加载器放弃：分组继续下一个加载器
     */
    protected void loadNext() {
        // The timer is cancelled even when already answered, so it cannot fire later and log
        // another load failure.
        HandlerUtils.removeCallbacks(loadTimeout);
        // Only the first answer reaches the group, so a loader that fails after it has loaded does
        // not move the group on.
        if (!answered) {
            answered = true;
            if (group != null) {
                group.onLoaderFailed(this);
            }
        }
    }

    protected void loadFailStat(String msg) {
        errorStat(0, msg);
    }

    protected void loadFailStat(int code, String msg) {
        // code and msg are joined into one message, with a separator between them.
        errorStat(0, code + StringDecoder.decode("") + msg);
    }

    protected void showFailStat(String msg) {
        errorStat(1, msg);
    }

    /**
     * type 0 marks a load error and 1 a show error, as passed by loadFailStat and showFailStat.
     */
    private void errorStat(int type, String msg) {
        StatisticsManager.getIns(context).doAdErrorStat(type, sceneAdId, source.getSourceType(), positionId, msg);
    }

    protected void startCountTime() {
        // Re-arming clears isTimeOut and drops any pending timer, so a repeated load gets a full
        // new window.
        isTimeOut = false;
        HandlerUtils.removeCallbacks(loadTimeout);
        HandlerUtils.postToMainThreadDelayed(loadTimeout, LOAD_TIMEOUT);
    }

    /**
     * Only stops the timer; isTimeOut and answered keep their values.
     */
    protected void resetLoadAdTimeOutHandler() {
        HandlerUtils.removeCallbacks(loadTimeout);
    }

    /** S2S 竞价给出本加载器的价格：由分组决定是否加载 */
    protected void biddingS2SGetPriceSuccess() {
        // Outside a group the price is not acted on here.
        if (group != null) {
            group.onLoaderPriced(this);
        }
    }

    protected void biddingS2sHadLoadGetNoAD() {
    }

    protected void biddingECPMWin(AdLoader lossAdLoader) {
        // Bits 4 and 8 record a bidding win and a loss; since they are ORed in, both can end up
        // set on the same bean.
        addLoadMode(4);
    }

    protected void biddingECPMLoss(AdLoader winAdLoader) {
        addLoadMode(8);
    }

    protected boolean isBiddingMode() {
        return property == 5;
    }

    protected boolean isBiddingModeS2s() {
        return false;
    }

    protected void addLoadMode(int mode) {
        // For example, loadMode 1 with mode 4 becomes 5; removeLoadMode(4) on 12 leaves 8.
        mStatisticsAdBean.loadMode |= mode;
    }

    protected void removeLoadMode(int mode) {
        mStatisticsAdBean.loadMode &= ~mode;
    }

    protected void setCurADSourceEcpmPrice(Double ecpm) {
        curADSourceEcpmPrice = ecpm;
    }

    /** 本加载器的出价：已知平台价格时取平台价格，否则取配置的价格 */
    public double getEcpmByProperty() {
        // A price from setCurADSourceEcpmPrice wins over the configured getThirdEcpm value, and
        // with neither the result is 0; for example, a configured 12.5 and no platform price gives
        // 12.5.
        if (curADSourceEcpmPrice != null) {
            return curADSourceEcpmPrice;
        }
        Double thirdEcpm = positionConfigItem.getThirdEcpm();
        return thirdEcpm != null ? thirdEcpm : 0;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected void setAdvertisersEvent() {
        try {
            getAdvertisersInformation();
        } catch (Throwable e) {
            mStatisticsAdBean.setAdReflectionAbnormalClassName(getClass().getName());
        }
    }

    protected AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    protected boolean isVideo() {
        return false;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportCache() {
        return true;
    }

    public boolean isSupportPreLoad() {
        return true;
    }

    public boolean isShow() {
        return shown;
    }

    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    /** 在宿主容器中布局并绑定 {@link #nativeAdData} */
    protected void renderNativeView() {
        // Renders only when there is ad data and a banner container; otherwise nothing happens.
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (nativeAdData != null && container != null) {
            // The cast selects the INativeAdRender overload of wrapperRender, so subclasses can
            // wrap the banner render apart from the interaction render.
            render(wrapperRender((INativeAdRender) new NativeAdRender(context)), container);
        }
    }

    /** 在宿主 Activity 上布局并绑定 {@link #nativeAdData} */
    protected void renderNativeInteraction(Activity activity) {
        if (nativeAdData != null && activity != null) {
            // Interaction ads are added to the activity's content root view.
            render(wrapperRender((IInteractionAdRender) new NativeAdRender(activity)), activity.findViewById(android.R.id.content));
        }
    }

    private void render(INativeAdRender render, ViewGroup container) {
        // The ad is registered against the host container, not the render's own view, and only the
        // render's click view reports clicks.
        render.setNativeDate(nativeAdData);
        container.addView(render.getAdContainer());
        nativeAdData.registerView(container, render.getClickView());
    }

    protected String makeRewardCallbackUserid() {
        // Reward callbacks carry the host user id and, as extra data, the session id from
        // setTargetWorker or setSessionId.
        return AdContext.getUserId();
    }

    protected String makeRewardCallbackExtraData() {
        return sessionId;
    }

    protected void debugToast(String msg) {
        // Shows the toast only in debug mode.
        if (AdContext.isDebug()) {
            ToastUtils.showToast(context, msg);
        }
    }

    protected void onResume() {
    }

    protected void onDestroy() {
    }

    public void destroy() {
        // Cancelling the timer first keeps a destroyed loader from later reporting a timeout to
        // its group.
        HandlerUtils.removeCallbacks(loadTimeout);
        onDestroy();
        if (nativeAdData != null) {
            nativeAdData.unRegisterView();
        }
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    int getAdType() {
        return positionConfigItem.getAdType();
    }

    public int getPositionType() {
        return positionConfigItem.getAdPositionType();
    }

    public int getPriorityS() {
        return positionConfigItem.getPriorityS();
    }

    public int getWeightL() {
        return positionConfigItem.weightL;
    }

    public void setLimitConfig(PositionConfigBean limitConfig) {
        this.limitConfig = limitConfig;
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public void setSceneAdRequest(SourcedTextPair sceneAdRequest) {
        this.sceneAdRequest = sceneAdRequest;
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        mStatisticsAdBean.requestConfigTimeCost = requestConfigTimeCost;
    }

    public void setTargetWorker(AdWorker targetWorker, String sessionId) {
        // A new worker redirects every later event from this loader's listener wrapper to that
        // worker's listener.
        this.targetWorker = targetWorker;
        setSessionId(sessionId);
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setCacheExpireTime(int cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /** 缓存池保存的加载器：即本加载器自身，带着已设置的标记 */
    public AdLoader toCache() {
        // Returns the same instance, so state such as shown and answered carries into the cache.
        return this;
    }

    public AdLoader getSucceedLoader() {
        // Asks the current worker for its succeeded loader, which need not be this one; null
        // without a worker.
        return targetWorker != null ? targetWorker.getSucceedLoader() : null;
    }

    public boolean isHasTransferShow() {
        // Reads the same flag as isShow.
        return shown;
    }

    public void addCacheQuoteCount() {
        mStatisticsAdBean.cacheQuoteCount++;
    }

    public void setImpressionOrder(int impressionOrder) {
        mStatisticsAdBean.impressionOrder = impressionOrder;
    }

    public void setVADPosIdRequest() {
        vadPosIdRequest = true;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    public void setAdCodeSharePoolCache() {
        adCodeSharePoolCache = true;
    }

    public boolean isAdCodeSharePoolCache() {
        return adCodeSharePoolCache;
    }
}
