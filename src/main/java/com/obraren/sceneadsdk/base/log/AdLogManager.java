/*
 * Keeps the set of disabled log tags and hands a copy to LogUtils. setLogConfigs first disables
 * every LogConfigE tag, then re-enables the ones passed in, so any category left out ends up
 * disabled.
 */
package com.obraren.sceneadsdk.base.log;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 日志分类开关：未开启的分类的 tag 不再输出日志
 */
public class AdLogManager {

    private static final AdLogManager instance = new AdLogManager();

    private final Set<String> disabledTags = new HashSet<>();

    public static AdLogManager getInstance() {
        return instance;
    }

    public boolean isDisabled(String tag) {
        return disabledTags.contains(tag);
    }

    public void setLogConfigs(LogConfigE[] enabledConfigs) {
        disabledTags.clear();
        for (LogConfigE config : LogConfigE.values()) {
            disabledTags.add(config.getValue());
        }
        for (LogConfigE config : enabledConfigs) {
            disabledTags.remove(config.getValue());
        }
        // A fresh copy goes to LogUtils, so a later clear here cannot change the set LogUtils
        // holds.
        LogUtils.setDisabledTags(new HashSet<>(disabledTags));
    }
}
