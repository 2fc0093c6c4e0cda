/*
 * Callbacks for a download's state changes, each keyed by its download url; progress also carries
 * a percent and a speed.
 */
package com.obraren.sceneadsdk;

/**
 * 下载任务的状态回调，参数为下载地址
 */
public interface DownloadCallback2 {

    void onDownloadStart(String url);

    void onDownloadStopped(String url);

    void onDownloadComplete(String url);

    void onDownloadResume(String url);

    void onDownloadProgress(String url, int progress, long speed);
}
