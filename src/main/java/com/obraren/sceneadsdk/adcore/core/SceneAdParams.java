/*
 * The host's startup settings: per-platform ids and keys, channel, product and user ids, flags, a
 * main Activity class, and a device id provider. AdContext.init stores one instance and reads the
 * debug flag from it, and its static getters return the channel, product, user ids and provider
 * from this object. Each setter returns this, so a host can build the whole object in one chained
 * expression. getKeysByAdSource maps a source type to the non-empty ids stored here for it.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import strings.codec.runtime.StringDecoder;

/**
 * 宿主应用启动 SDK 时传入的参数：各广告平台的 id、渠道与产品，以及 SDK 读取的开关。
 * 也是每个 {@link com.obraren.sceneadsdk.adcore.ad.source.AdSource} 收到的广告配置
 */
public class SceneAdParams {

    /**
     * Each platform id or key is a plain nullable string with no checking. A field left unset
     * stays null, and getKeysByAdSource skips null or empty values.
     */
    private String gdtAppId;
    private String csjAppId;
    private String csjMediationAppId;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String tongWanAppKey;
    private String adTalkAppKey;
    private String kuaiShouAppId;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String plbAppKey;
    private String vloveplayerAppId;
    private String vloveplayerApiKey;
    private String hongYiAppId;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    private String tuiaAppKey;
    private String baiduAppId;
    private String wangMaiAppKey;
    private String wangMaiApptoken;
    private String kleinAppId;
    private String mustangAppId;
    private String inmobiAppId;
    private String bingomobiAppId;
    private String iqiyiAppId;
    private String umAppKey;
    private String umAppSecret;
    private String mobTechAppKey;
    private String mobTechAppSecret;
    private String oppoAppId;
    private String vivoAppId;
    /**
     * Returned by AdContext.getCurChannel().
     */
    private String channel;
    /**
     * Returned by AdContext.getPrdId().
     */
    private String prdId;
    /**
     * Returned by AdContext.getUserId().
     */
    private String userId;
    private String rewardUnit;
    private String yingyongbaoChannel;
    private String xiaomiChannel;
    /**
     * AdContext.init turns logging on or off from this flag, and AdContext.isDebug() reports it.
     */
    private boolean debug;
    private boolean simBeforeDialog;
    private boolean enableLocationAttribution;
    private boolean enableInnerAttribution;
    private boolean forceNatureUser;
    /**
     * Kept as the given list reference; a null value is allowed and returned as is.
     */
    private List<String> forbiddenOaidChannels;
    /**
     * Restricted to Activity subclasses by its type; it stays null unless set.
     */
    private Class<? extends Activity> mainActivityClass;
    /**
     * Defaults to a provider that returns null, so getDeviceIdProvider() is non-null unless a host
     * explicitly sets null.
     */
    private DeviceIdProvider deviceIdProvider = () -> null;

    public String getGdtAppId() {
        return gdtAppId;
    }

    /**
     * Returns this for chaining, e.g. new
     * SceneAdParams().setGdtAppId(a).setChannel(c).setDebug(true). Each later setter in this class
     * works the same way.
     */
    public SceneAdParams setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
        return this;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public SceneAdParams setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
        return this;
    }

    public String getCsjMediationAppId() {
        return csjMediationAppId;
    }

    public SceneAdParams setCsjMediationAppId(String csjMediationAppId) {
        this.csjMediationAppId = csjMediationAppId;
        return this;
    }

    public String getMobvistaAppId() {
        return mobvistaAppId;
    }

    public SceneAdParams setMobvistaAppId(String mobvistaAppId) {
        // Each id and its paired key are set independently; nothing requires both to be present.
        this.mobvistaAppId = mobvistaAppId;
        return this;
    }

    public String getMobvistaAppKey() {
        return mobvistaAppKey;
    }

    public SceneAdParams setMobvistaAppKey(String mobvistaAppKey) {
        this.mobvistaAppKey = mobvistaAppKey;
        return this;
    }

    public String getTongWanAppKey() {
        return tongWanAppKey;
    }

    public SceneAdParams setTongWanAppKey(String tongWanAppKey) {
        this.tongWanAppKey = tongWanAppKey;
        return this;
    }

    public String getAdTalkAppKey() {
        return adTalkAppKey;
    }

    public SceneAdParams setAdTalkAppKey(String adTalkAppKey) {
        this.adTalkAppKey = adTalkAppKey;
        return this;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public SceneAdParams setKuaiShouAppId(String kuaiShouAppId) {
        this.kuaiShouAppId = kuaiShouAppId;
        return this;
    }

    public String getSigmobAppId() {
        return sigmobAppId;
    }

    public SceneAdParams setSigmobAppId(String sigmobAppId) {
        this.sigmobAppId = sigmobAppId;
        return this;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public SceneAdParams setSigmobAppKey(String sigmobAppKey) {
        this.sigmobAppKey = sigmobAppKey;
        return this;
    }

    public String getPlbAppKey() {
        return plbAppKey;
    }

    public SceneAdParams setPlbAppKey(String plbAppKey) {
        this.plbAppKey = plbAppKey;
        return this;
    }

    public String getVloveplayerAppId() {
        return vloveplayerAppId;
    }

    public SceneAdParams setVloveplayerAppId(String vloveplayerAppId) {
        this.vloveplayerAppId = vloveplayerAppId;
        return this;
    }

    public String getVloveplayerApiKey() {
        return vloveplayerApiKey;
    }

    public SceneAdParams setVloveplayerApiKey(String vloveplayerApiKey) {
        this.vloveplayerApiKey = vloveplayerApiKey;
        return this;
    }

    public String getHongYiAppId() {
        return hongYiAppId;
    }

    public SceneAdParams setHongYiAppId(String hongYiAppId) {
        this.hongYiAppId = hongYiAppId;
        return this;
    }

    public String getMercuryMediaId() {
        return mercuryMediaId;
    }

    public SceneAdParams setMercuryMediaId(String mercuryMediaId) {
        this.mercuryMediaId = mercuryMediaId;
        return this;
    }

    public String getMercuryMediaKey() {
        return mercuryMediaKey;
    }

    public SceneAdParams setMercuryMediaKey(String mercuryMediaKey) {
        this.mercuryMediaKey = mercuryMediaKey;
        return this;
    }

    public String getOneWayAppId() {
        return oneWayAppId;
    }

    public SceneAdParams setOneWayAppId(String oneWayAppId) {
        this.oneWayAppId = oneWayAppId;
        return this;
    }

    public String getTuiaAppKey() {
        return tuiaAppKey;
    }

    public SceneAdParams setTuiaAppKey(String tuiaAppKey) {
        this.tuiaAppKey = tuiaAppKey;
        return this;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public SceneAdParams setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
        return this;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public SceneAdParams setWangMaiAppKey(String wangMaiAppKey) {
        this.wangMaiAppKey = wangMaiAppKey;
        return this;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    public SceneAdParams setWangMaiApptoken(String wangMaiApptoken) {
        this.wangMaiApptoken = wangMaiApptoken;
        return this;
    }

    public String getKleinAppId() {
        return kleinAppId;
    }

    public SceneAdParams setKleinAppId(String kleinAppId) {
        this.kleinAppId = kleinAppId;
        return this;
    }

    public String getMustangAppId() {
        return mustangAppId;
    }

    public SceneAdParams setMustangAppId(String mustangAppId) {
        this.mustangAppId = mustangAppId;
        return this;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public SceneAdParams setInmobiAppId(String inmobiAppId) {
        this.inmobiAppId = inmobiAppId;
        return this;
    }

    public String getBingomobiAppId() {
        return bingomobiAppId;
    }

    public SceneAdParams setBingomobiAppId(String bingomobiAppId) {
        this.bingomobiAppId = bingomobiAppId;
        return this;
    }

    public String getIqiyiAppId() {
        return iqiyiAppId;
    }

    public SceneAdParams setIqiyiAppId(String iqiyiAppId) {
        this.iqiyiAppId = iqiyiAppId;
        return this;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public SceneAdParams setUmAppKey(String umAppKey) {
        this.umAppKey = umAppKey;
        return this;
    }

    public String getUmAppSecret() {
        return umAppSecret;
    }

    public SceneAdParams setUmAppSecret(String umAppSecret) {
        this.umAppSecret = umAppSecret;
        return this;
    }

    public String getMobTechAppKey() {
        return mobTechAppKey;
    }

    public SceneAdParams setMobTechAppKey(String mobTechAppKey) {
        this.mobTechAppKey = mobTechAppKey;
        return this;
    }

    public String getMobTechAppSecret() {
        return mobTechAppSecret;
    }

    public SceneAdParams setMobTechAppSecret(String mobTechAppSecret) {
        this.mobTechAppSecret = mobTechAppSecret;
        return this;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public SceneAdParams setOppoAppId(String oppoAppId) {
        this.oppoAppId = oppoAppId;
        return this;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public SceneAdParams setVivoAppId(String vivoAppId) {
        this.vivoAppId = vivoAppId;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public SceneAdParams setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getPrdId() {
        return prdId;
    }

    public SceneAdParams setPrdId(String prdId) {
        this.prdId = prdId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SceneAdParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public SceneAdParams setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        return this;
    }

    public String getYingyongbaoChannel() {
        return yingyongbaoChannel;
    }

    public SceneAdParams setYingyongbaoChannel(String yingyongbaoChannel) {
        this.yingyongbaoChannel = yingyongbaoChannel;
        return this;
    }

    public String getXiaomiChannel() {
        return xiaomiChannel;
    }

    public SceneAdParams setXiaomiChannel(String xiaomiChannel) {
        this.xiaomiChannel = xiaomiChannel;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Read by AdContext.init when logging is configured, so changing it after init() does not
     * change logging.
     */
    public SceneAdParams setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isSimBeforeDialog() {
        return simBeforeDialog;
    }

    public SceneAdParams setSimBeforeDialog(boolean simBeforeDialog) {
        this.simBeforeDialog = simBeforeDialog;
        return this;
    }

    public boolean isEnableLocationAttribution() {
        return enableLocationAttribution;
    }

    public SceneAdParams setEnableLocationAttribution(boolean enableLocationAttribution) {
        this.enableLocationAttribution = enableLocationAttribution;
        return this;
    }

    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public SceneAdParams setEnableInnerAttribution(boolean enableInnerAttribution) {
        this.enableInnerAttribution = enableInnerAttribution;
        return this;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    public SceneAdParams setForceNatureUser(boolean forceNatureUser) {
        this.forceNatureUser = forceNatureUser;
        return this;
    }

    public List<String> getForbiddenOaidChannels() {
        return forbiddenOaidChannels;
    }

    public SceneAdParams setForbiddenOaidChannels(List<String> forbiddenOaidChannels) {
        this.forbiddenOaidChannels = forbiddenOaidChannels;
        return this;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public SceneAdParams setMainActivityClass(Class<? extends Activity> mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
        return this;
    }

    public DeviceIdProvider getDeviceIdProvider() {
        // AdContext.getDeviceIdProvider() returns this object directly.
        return deviceIdProvider;
    }

    public SceneAdParams setDeviceIdProvider(DeviceIdProvider deviceIdProvider) {
        // Passing null replaces the default provider, and callers of getDeviceIdProvider() then
        // get null.
        this.deviceIdProvider = deviceIdProvider;
        return this;
    }

    /**
     * 参数中给该广告源的 id，按其广告源读取的顺序排列
     */
    public List<String> getKeysByAdSource(String adSource) {
        // Always returns a new list, empty rather than null when nothing matches.
        List<String> keys = new ArrayList<>();
        // Each row pairs a source type with one id field, read as the method runs, so later setter
        // calls are reflected.
        String[][] sources = {
                {StringDecoder.decode("dXFj"), gdtAppId},
                {StringDecoder.decode(""), csjAppId},
                {StringDecoder.decode(""), kuaiShouAppId},
                {StringDecoder.decode(""), baiduAppId},
        };
        for (String[] source : sources) {
            // The match is exact and case-sensitive. A row is added only when its id is non-empty,
            // and matching rows are added in table order.
            if (source[0].equals(adSource) && !TextUtils.isEmpty(source[1])) {
                keys.add(source[1]);
            }
        }
        return keys;
    }

    /** 只有宿主能读取的设备 id（可能要向系统的 OAID 服务获取） */
    public interface DeviceIdProvider {
        /**
         * Returns whatever the host supplies; the default provider returns null.
         */
        String getOaid();
    }
}
