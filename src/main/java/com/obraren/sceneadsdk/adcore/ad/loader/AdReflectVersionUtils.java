/*
 * Reads the version code and version name of third-party ad SDKs from their build-config classes
 * by reflection, keyed by ad source. A static table maps each source key to an AdVersion entry
 * that supplies the class name and target version values. reflectVersionInfoByAdSource loads that
 * class, reads two static fields and caches the outcome per key. getVersionInfoByKey returns the
 * entry's target values without reflection. Both maps are plain static HashMaps with no locking.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取广告三方SDK版本号以及名称
 *
 */
public class AdReflectVersionUtils
{
    /**
     * 三方SDK的BuildConfig类中版本号字段的名称
     */
    public static final String VERSION_CODE_FIELD = StringDecoder.decode("");

    /**
     * 三方SDK的BuildConfig类中版本名称字段的名称
     */
    public static final String VERSION_NAME_FIELD = StringDecoder.decode("");

    /**
     * 缓存广告来源Key和版本号的Map
     */
    public static final Map<String, VersionInfo> VERSION_INFO_CACHE = new HashMap<>();

    /**
     * 广告来源Key和对应信息的映射Map
     */
    public static final Map<String, AdVersion> AD_VERSION_MAP = new HashMap<>();

    /**
     * Filled once when the class loads; a repeated key would overwrite the earlier entry.
     */
    static
    {
        // 登记各第三方SDK的版本信息
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.CSJ);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.GDT);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.AdTalk);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.BAIDU);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.HongYi);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.OneWay);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Plb);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Sigmob);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.TongWan);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Tuia);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.TuiaFox);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.WangMai);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.YiXuan);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.CSJMediation);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.TopOn);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Inmobi);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.MobTech);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.Qiooh);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.OPPO);
        AD_VERSION_MAP.put(StringDecoder.decode(""), AdVersion.VIVO);
    }

    /**
     * 根据广告来源的key值，反射读取对应SDK的BuildConfig类中的版本号和版本名称
     *
     * 1、未登记的渠道或没有BuildConfig类名时返回空值
     *
     * 2、反射失败时返回空值，并缓存版本号为Integer.MAX_VALUE的信息，之后的调用返回该缓存
     */
    public static VersionInfo reflectVersionInfoByAdSource(String adSource)
    {
        // Unknown keys return null before the cache is checked, so they are never cached.
        AdVersion adVersion = AD_VERSION_MAP.get(adSource);
        // 不存在的渠道
        if(adVersion == null)
        {
            return null;
        }

        // 从缓存中取出该渠道的版本号
        if(VERSION_INFO_CACHE.containsKey(adSource))
        {
            // A cached entry is returned as is, including the failure marker whose code is
            // Integer.MAX_VALUE and whose name is null.
            return VERSION_INFO_CACHE.get(adSource);
        }

        final String buildConfigName = adVersion.getBuildConfigName();
        if(TextUtils.isEmpty(buildConfigName))
        {
            // An entry with no class name returns null without caching, so every call repeats this
            // check.
            return null;
        }

        final VersionInfo versionInfo = new VersionInfo();

        try
        {
            // Class.forName throws ClassNotFoundException when the SDK is absent from the
            // classpath, which lands in the catch.
            Class<?> clz = Class.forName(buildConfigName);

            // getDeclaredField ignores superclasses; a missing field throws NoSuchFieldException.
            final Field integerField = clz.getDeclaredField(VERSION_CODE_FIELD);

            final Field stringField = clz.getDeclaredField(VERSION_NAME_FIELD);

            // 设置为可底层访问
            integerField.setAccessible(true);
            stringField.setAccessible(true);
            // 静态字段，读取时实例参数传null
            versionInfo.mVersionCode = (int) integerField.get(null);
            // Both casts throw if a field holds the wrong type, and that also ends in the catch.
            versionInfo.mVersionName = (String) stringField.get(null);

            // The finally block still runs after this return, so a successful result is cached
            // too.
            return versionInfo;
        }
        catch(Exception e)
        {
            // Failure marker: the code is Integer.MAX_VALUE and the name stays null.
            versionInfo.mVersionCode = Integer.MAX_VALUE;
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("")+adSource+ StringDecoder.decode("")+e.getMessage());
        }
        finally
        {
            // 将读取到的渠道版本号先缓存起来减少下次反射的耗时
            VERSION_INFO_CACHE.put(adSource, versionInfo);
        }
        // Reached only after a failure, so the first failing call returns null while later calls
        // return the cached marker.
        return null;
    }

    /**
     * 根据广告来源的key返回对应的版本号信息bean
     */
    @NonNull
    public static VersionInfo getVersionInfoByKey(String adSource)
    {
        // Never returns null; an unknown key yields code 0 and a null name, which are the field
        // defaults.
        VersionInfo versionInfo = new VersionInfo();

        AdVersion value = AD_VERSION_MAP.get(adSource);
        // 不存在的渠道
        if(value == null)
        {
            return versionInfo;
        }
        // These values come from the enum entry's targets, not from reflection, and nothing is
        // cached.
        versionInfo.mVersionCode = value.getTargetCode();
        versionInfo.mVersionName = value.getTargetName();

        return versionInfo;
    }

    /**
     * 描述一个广告版本信息的bean
     */
    public static final class VersionInfo
    {
        /**
         * Public and mutable; the methods above fill both fields directly.
         */
        public int mVersionCode;
        public String mVersionName;

        public int getVersionCode()
        {
            return mVersionCode;
        }

        public String getVersionName()
        {
            return mVersionName;
        }
    }
}
