/*
 * A process-wide singleton that forwards Mustang ad downloads and install statistics to the
 * ZhikeDownloadManager singleton. startDownload records the plan under the app's package name
 * first, then starts the download with the url, name, package and notify flag from the plan's
 * download info.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.controller.ZhikeDownloadManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

/**
 * Mustang 广告：下载与安装统计交给 ZhikeDownloadManager
 */
public class MustangAdManager {

    private static volatile MustangAdManager instance;

    private final ZhikeDownloadManager downloadManager;

    private MustangAdManager(Context context) {
        downloadManager = ZhikeDownloadManager.getInstance(context);
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static MustangAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MustangAdManager.class) {
                if (instance == null) {
                    instance = new MustangAdManager(context);
                }
            }
        }
        return instance;
    }

    public void reportInstall(String action, String packageName) {
        downloadManager.installStatistics(action, packageName);
    }

    public void startDownload(AdPlanDto adPlanDto) {
        CommonAdDownloadInfo info = adPlanDto.getCommonAdDownloadInfo();
        // The plan is recorded under its package name before the download begins, so the record is
        // already there once the download is running.
        downloadManager.recordDownloadInfo(info.getPackageName(), adPlanDto);
        downloadManager.download(info.getDownloadUrl(), info.getAppName(), info.getPackageName(), info.isNeedNotify());
    }
}
