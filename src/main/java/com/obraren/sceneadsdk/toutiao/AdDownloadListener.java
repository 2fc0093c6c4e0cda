/*
 * Download listener created for a given AdLoader, used where TTAdSdk expects a
 * TTAppDownloadListener.
 */
package com.obraren.sceneadsdk.toutiao;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 穿山甲加载器设置到广告上的下载监听
 */
public class AdDownloadListener implements TTAppDownloadListener {

    public AdDownloadListener(AdLoader adLoader) {
    }
}
