/*
 * Turns a numeric ad-type code, whose meaning differs from one ad source to another, into an
 * AdSourceType. A static block builds one inner table per source key. findAdSourceTypeByAdSource
 * looks up the loader's source type, then its ad type, and falls back to OTHER whenever a step
 * finds nothing. Within this class the tables are filled once at class load and only read after
 * that.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.adcore.ad.source.PassiveAdSource;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * 老版本广告类型编号与AdSourceType的映射管理
 *
 */
public class AdSourceTypeOldDataManagement
{

    /**
     * The outer key is compared with getSourceType(); the inner key is that source's own numeric
     * ad type. These are plain HashMaps with no synchronization.
     */
    public static final Map<String, Map<Integer, AdSourceType>> AD_TYPE_MAPPINGS = new HashMap<>();

    /**
     * Each brace block registers a fresh inner map and then fills it. Filling after put works
     * because the outer map holds the same reference, and a repeated outer key would replace the
     * earlier table.
     */
    static
    {
        // 每个广告源的广告类型编号与AdSourceType的映射
        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Codes 1, 2 and 4 are absent from this table, so they resolve to OTHER.
            adTypeMap.put(3, AdSourceType.FEED);

            adTypeMap.put(5, AdSourceType.FEED);
            adTypeMap.put(6, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(7, AdSourceType.FEED);
            adTypeMap.put(8, AdSourceType.SPLASH);
            adTypeMap.put(9, AdSourceType.INTERACTION);
            adTypeMap.put(10, AdSourceType.BANNER);
            adTypeMap.put(11, AdSourceType.INTERACTION);
            adTypeMap.put(12, AdSourceType.FULL_VIDEO);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Several codes share one type here: 1, 6, 12 and 15 all give INTERACTION, and 20, 21
            // and 23 all give BANNER.
            adTypeMap.put(1, AdSourceType.INTERACTION);
            adTypeMap.put(2, AdSourceType.REWARD_VIDEO);

            adTypeMap.put(4, AdSourceType.FEED);
            adTypeMap.put(5, AdSourceType.FULL_VIDEO);
            adTypeMap.put(6, AdSourceType.INTERACTION);
            adTypeMap.put(7, AdSourceType.SPLASH);
            adTypeMap.put(8, AdSourceType.FEED);
            adTypeMap.put(12, AdSourceType.INTERACTION);
            adTypeMap.put(15, AdSourceType.INTERACTION);
            adTypeMap.put(16, AdSourceType.FEED);
            adTypeMap.put(17, AdSourceType.FEED);
            adTypeMap.put(20, AdSourceType.BANNER);
            adTypeMap.put(21, AdSourceType.BANNER);
            adTypeMap.put(23, AdSourceType.BANNER);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Insertion order does not matter (9 comes before 4); lookup is by key only.
            adTypeMap.put(2, AdSourceType.SPLASH);
            adTypeMap.put(3, AdSourceType.FEED);
            adTypeMap.put(9, AdSourceType.FEED);

            adTypeMap.put(4, AdSourceType.FEED);
            adTypeMap.put(5, AdSourceType.FEED);
            adTypeMap.put(6, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(7, AdSourceType.BANNER);
            adTypeMap.put(8, AdSourceType.INTERACTION);
            adTypeMap.put(10, AdSourceType.INTERACTION);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Codes 1 to 7 are all present, with 3 and 7 both giving INTERACTION.
            adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(2, AdSourceType.FEED);
            adTypeMap.put(3, AdSourceType.INTERACTION);

            adTypeMap.put(4, AdSourceType.BANNER);

            adTypeMap.put(5, AdSourceType.FULL_VIDEO);
            adTypeMap.put(6, AdSourceType.SPLASH);
            adTypeMap.put(7, AdSourceType.INTERACTION);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // The only entry is code 1; any other code for this source yields OTHER.
            adTypeMap.put(1, AdSourceType.FEED);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Single entry again: code 1 only.
            adTypeMap.put(1, AdSourceType.INTERACTION);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Only codes 1 and 2 resolve to a specific type.
            adTypeMap.put(1, AdSourceType.BANNER);
            adTypeMap.put(2, AdSourceType.FEED);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
            // Code 2 maps to OTHER explicitly, which gives the same result as leaving it out.
            adTypeMap.put(2, AdSourceType.OTHER);
            adTypeMap.put(3, AdSourceType.FEED);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(2, AdSourceType.OTHER);
            adTypeMap.put(3, AdSourceType.FEED);
            adTypeMap.put(4, AdSourceType.INTERACTION);
            // Codes 2 and 5 map to OTHER explicitly, while 1 and 6 both give REWARD_VIDEO.
            adTypeMap.put(5, AdSourceType.OTHER);
            adTypeMap.put(6, AdSourceType.REWARD_VIDEO);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Codes 1 and 3 both give FEED.
            adTypeMap.put(1, AdSourceType.FEED);
            adTypeMap.put(2, AdSourceType.INTERACTION);
            adTypeMap.put(3, AdSourceType.FEED);
            adTypeMap.put(4, AdSourceType.SPLASH);
            adTypeMap.put(5, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(6, AdSourceType.FULL_VIDEO);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(2, AdSourceType.FEED);
            adTypeMap.put(3, AdSourceType.INTERACTION);
            adTypeMap.put(4, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(5, AdSourceType.FEED);

            // Code 7 is put before 6, which is harmless; codes 1 and 4 both give REWARD_VIDEO.
            adTypeMap.put(7, AdSourceType.BANNER);
            adTypeMap.put(6, AdSourceType.SPLASH);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Codes 3 to 5 all give FEED, and 6 maps to OTHER explicitly.
            adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(2, AdSourceType.FULL_VIDEO);
            adTypeMap.put(3, AdSourceType.FEED);
            adTypeMap.put(4, AdSourceType.FEED);
            adTypeMap.put(5, AdSourceType.FEED);
            adTypeMap.put(6, AdSourceType.OTHER);
            adTypeMap.put(7, AdSourceType.SPLASH);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Codes 2 and 4 both give INTERACTION.
            adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(2, AdSourceType.INTERACTION);
            adTypeMap.put(3, AdSourceType.FEED);
            adTypeMap.put(4, AdSourceType.INTERACTION);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Codes 1 to 6 each map to a different type.
            adTypeMap.put(1, AdSourceType.BANNER);
            adTypeMap.put(2, AdSourceType.SPLASH);
            adTypeMap.put(3, AdSourceType.INTERACTION);
            adTypeMap.put(4, AdSourceType.FEED);
            adTypeMap.put(5, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(6, AdSourceType.FULL_VIDEO);

        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);

            // Code 4 is put before 3, and order has no effect.
            adTypeMap.put(1, AdSourceType.SPLASH);
            adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(4, AdSourceType.INTERACTION);
            adTypeMap.put(3, AdSourceType.FEED);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // This table has no FEED or INTERACTION code, so those ads resolve to OTHER.
            adTypeMap.put(1, AdSourceType.SPLASH);
            adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(3, AdSourceType.FULL_VIDEO);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Codes 1 to 4 are all present and all distinct.
            adTypeMap.put(1, AdSourceType.FEED);
            adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(3, AdSourceType.INTERACTION);
            adTypeMap.put(4, AdSourceType.SPLASH);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Only REWARD_VIDEO can come from this source.
            adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Only SPLASH can come from this source.
            adTypeMap.put(1, AdSourceType.SPLASH);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Codes 4 and 7 both give INTERACTION.
            adTypeMap.put(1, AdSourceType.SPLASH);
            adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(3, AdSourceType.FULL_VIDEO);
            adTypeMap.put(4, AdSourceType.INTERACTION);
            adTypeMap.put(5, AdSourceType.BANNER);
            adTypeMap.put(6, AdSourceType.FEED);
            adTypeMap.put(7, AdSourceType.INTERACTION);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);

            // A sparse table: only 1, 6 and 8 are set, and 6 and 8 both give FEED.
            adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(8, AdSourceType.FEED);
            adTypeMap.put(6, AdSourceType.FEED);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Codes 3, 6 and 7 are absent and yield OTHER.
            adTypeMap.put(1, AdSourceType.SPLASH);
            adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(4, AdSourceType.INTERACTION);
            adTypeMap.put(5, AdSourceType.BANNER);
            adTypeMap.put(8, AdSourceType.FEED);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Codes 8 and 9 give FEED; 4 and 12 give INTERACTION.
            adTypeMap.put(1, AdSourceType.SPLASH);
            adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(4, AdSourceType.INTERACTION);

            adTypeMap.put(8, AdSourceType.FEED);

            adTypeMap.put(9, AdSourceType.FEED);
            adTypeMap.put(12, AdSourceType.INTERACTION);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
            // Only codes 1, 2 and 4 are set.
            adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
            adTypeMap.put(4, AdSourceType.INTERACTION);
            adTypeMap.put(1, AdSourceType.SPLASH);
        }

        {
            Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
            // Registered but left empty: the outer lookup succeeds, so the null check passes, yet
            // every code falls through to OTHER.
            AD_TYPE_MAPPINGS.put(StringDecoder.decode(""), adTypeMap);
        }
    }


    /**
     * 根据广告来源类型和广告类型编号查找对应的AdSourceType，找不到时返回OTHER
     */
    public static AdSourceType findAdSourceTypeByAdSource(AdLoader adLoader)
    {
        // adLoader must be non-null. A null source and PassiveAdSource instances skip the tables,
        // and the third check keeps the chained get below from hitting a null table.
        if (adLoader.getSource() == null || adLoader.getSource() instanceof PassiveAdSource
                || AD_TYPE_MAPPINGS.get(adLoader.getSource().getSourceType()) == null) {
            return AdSourceType.OTHER;
        }
        // E.g. a source whose table maps 6 to REWARD_VIDEO and a loader whose ad type is 6 gives
        // REWARD_VIDEO; ad type 2, with no entry, gives null and then OTHER.
        AdSourceType adSourceType = AD_TYPE_MAPPINGS.get(adLoader.getSource().getSourceType()).get(adLoader.getAdType());
        return adSourceType == null ? AdSourceType.OTHER : adSourceType;
    }


}
