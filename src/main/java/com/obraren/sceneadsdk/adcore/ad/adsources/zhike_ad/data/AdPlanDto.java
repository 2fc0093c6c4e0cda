/*
 * A serializable ad plan carrying the download info of the app it promotes; being Serializable
 * lets an activity receive it as an intent extra.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import java.io.Serializable;

/**
 * 广告计划
 */
public class AdPlanDto implements Serializable {

    private CommonAdDownloadInfo commonAdDownloadInfo;

    public CommonAdDownloadInfo getCommonAdDownloadInfo() {
        return commonAdDownloadInfo;
    }

    public void setCommonAdDownloadInfo(CommonAdDownloadInfo commonAdDownloadInfo) {
        this.commonAdDownloadInfo = commonAdDownloadInfo;
    }
}
