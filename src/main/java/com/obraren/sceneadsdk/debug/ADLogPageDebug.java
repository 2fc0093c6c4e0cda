/*
 * Keeps the set of enabled log categories in SharedPreferences through SPUtils, pushes it to
 * AdLogManager, and shows a debug page with one switch per category. Constructing the class
 * applies the stored set and then opens the page; each switch rewrites the stored set and applies
 * it again. Entries are stored as enum names, so a name that no longer matches a LogConfigE
 * constant is skipped when read.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.debugtools.DebugPageManager;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.sceneadsdk.base.log.AdLogManager;
import com.obraren.sceneadsdk.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ADLogPageDebug {
    private static final String spName = StringDecoder.decode("");

    private static final String keyName = StringDecoder.decode("");
    

    /**
     * Applies the stored configuration before showing the page, so logging follows it even if no
     * switch is touched.
     */
    public ADLogPageDebug(Activity activity) {
        AdLogManager.getInstance().setLogConfigs(getEnabledLogConfigs());
        showPage();
    }

    /**
     * Each switch shows the enum name and description and starts on unless AdLogManager reports
     * the category's value as disabled.
     */
    private DebugModelItem createLogItem(LogConfigE logConfigE) {
        return new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public boolean defaultValue() {
                        return !AdLogManager.getInstance().isDisabled(logConfigE.getValue());
                    }

                    @Override
                    public void onChangeValue(Context context, boolean open) {
                        Set<String> enableLogs = SPUtils.getInstance(StringDecoder.decode("")).getStringSet(StringDecoder.decode(""), null);
                        if (enableLogs == null) {
                            enableLogs = new HashSet<>();
                        }
                        // Edits a copy because the set returned from SharedPreferences must not be
                        // modified in place.
                        Set<String> newEnableLog = new HashSet<>(enableLogs);
                        if (open) {
                            newEnableLog.add(logConfigE.name());
                        } else {
                            newEnableLog.remove(logConfigE.name());
                        }

                        // The true argument makes SPUtils commit synchronously, so the write is
                        // done before the configs are applied again.
                        SPUtils.getInstance(StringDecoder.decode("")).put(StringDecoder.decode(""), newEnableLog, true);

                        // Applies the result of getEnabledLogConfigs, which reads the stored
                        // preferences again instead of using newEnableLog.
                        AdLogManager.getInstance().setLogConfigs(getEnabledLogConfigs());

                    }

                    @Override
                    public String showTitle() {
                        return logConfigE.name() + "\n" + logConfigE.getDesc();
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }
                });
    }

    /**
     * On first run, with no stored set, it seeds and saves USER_TAG, AD_LOAD and AD_SOURCE.
     * Example: a stored set of "AD_LOAD" and "X" yields only AD_LOAD. The array follows HashSet
     * iteration order, not enum order.
     */
    public static LogConfigE[] getEnabledLogConfigs() {
        SPUtils spUtils = SPUtils.getInstance(spName);

        Set<String> enableLogs = spUtils.getStringSet(keyName, null);
        if (enableLogs == null) {

            enableLogs = new HashSet<>();
            enableLogs.add(LogConfigE.USER_TAG.name());
            enableLogs.add(LogConfigE.AD_LOAD.name());
            enableLogs.add(LogConfigE.AD_SOURCE.name());

            SPUtils.getInstance(spName).put(keyName, enableLogs, true);
        }

        List<LogConfigE> logConfigs = new ArrayList<>();
        for (String logName : enableLogs) {
            LogConfigE logConfigE = null;
            try {
                logConfigE = LogConfigE.valueOf(logName);
            } catch (IllegalArgumentException e) {
            }
            if (logConfigE != null) {
                logConfigs.add(logConfigE);
            }
        }

        return logConfigs.toArray(new LogConfigE[0]);
    }


    /**
     * Adds one debug model with fourteen switches in this fixed order; a LogConfigE constant not
     * listed here gets no switch, though it stays enabled if its name is stored.
     */
    void showPage() {
        DebugPageManager.with(Utils.getApp())
                .addDebugModel(
                        DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode("")
                                )
                                .appendItem(createLogItem(LogConfigE.USER_TAG))
                                .appendItem(createLogItem(LogConfigE.AD_LOAD))
                                .appendItem(createLogItem(LogConfigE.HIGH_ECPM))
                                .appendItem(createLogItem(LogConfigE.AD_SOURCE))
                                .appendItem(createLogItem(LogConfigE.NET_REQUEST))
                                .appendItem(createLogItem(LogConfigE.AD_STATIST_LOG))
                                .appendItem(createLogItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                                .appendItem(createLogItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                                .appendItem(createLogItem(LogConfigE.INNER_SENSORS_DATA))
                                .appendItem(createLogItem(LogConfigE.WIND_CONTROL))
                                .appendItem(createLogItem(LogConfigE.PUSH))
                                .appendItem(createLogItem(LogConfigE.BEHAVIOR))
                                .appendItem(createLogItem(LogConfigE.PLUGIN))
                                .appendItem(createLogItem(LogConfigE.AD_LOADER_INTERCEPT))
                )
                .show();
    }
}
