/*
 * Schedules a one-shot check on the main thread one minute after scan is called. If the package is
 * still not installed and the downloaded file is still a regular file, the installer is opened
 * again. The singleton keeps no state, and each scan posts its own independent callback.
 */
package com.obraren.sceneadsdk.adcore.installReminder;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.executor.HandlerUtils;

import java.io.File;

/**
 * 安装提醒：下载完成的应用过一段时间仍未安装时，再次打开安装界面
 */
public class InstallReminderManager {

    /**
     * 60 * 1000 ms = 60 000 ms, one minute.
     */
    private static final long REMIND_DELAY = 60 * 1000;

    private static final InstallReminderManager instance = new InstallReminderManager();

    public static InstallReminderManager getInstance() {
        return instance;
    }

    public void scan(InstallAppData data) {
        HandlerUtils.postToMainThreadDelayed(() -> {
            Context context = AdContext.getContext();
            File file = new File(data.getFilePath());
            // Both checks run when the callback fires, not when scan is called, so a file deleted
            // in the meantime gets no prompt.
            if (!DeviceUtils.isAppInstalled(context, data.getPackageName()) && file.isFile()) {
                DeviceUtils.installApk(context, file);
            }
        }, REMIND_DELAY);
    }
}
