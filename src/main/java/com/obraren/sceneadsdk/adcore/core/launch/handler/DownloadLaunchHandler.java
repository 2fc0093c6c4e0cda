/*
 * Handles the download action by parsing one payload field into CommonAdDownloadInfo with
 * fastjson. If the package is already installed, it opens the app and records a statistic. If the
 * info asks for the market, it opens a market URI. Otherwise downloadOrConfirm either starts the
 * download through ZhikeDownloadManager or shows ConfirmDownloadActivity, depending on the per-URL
 * state kept by DownloadTaskManager.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.controller.ZhikeDownloadManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

public class DownloadLaunchHandler extends LaunchHandler {

    /**
     * 根据广告信息开始下载或者提示用户确认下载
     */
    private void downloadOrConfirm(Context context, CommonAdDownloadInfo downloadInfo) {
        // 根据下载状态和是否通知提示，组合决定，开始下载还是提示下载
        if (DownloadTaskManager.isDownloadConfirmed(downloadInfo.getDownloadUrl())
                || !downloadInfo.isNeedNotify()) {
            // 开始下载
            ZhikeDownloadManager.getInstance(context).download(
                    downloadInfo.getDownloadUrl(),
                    downloadInfo.getAppName(),
                    downloadInfo.getPackageName(),
                    downloadInfo.isNeedNotify());
        } else {
            // This branch runs only when the URL is not yet confirmed and notification is wanted;
            // if a confirmation for the URL is already in progress, no second confirm screen
            // opens.
            if (DownloadTaskManager.isConfirming(downloadInfo.getDownloadUrl())) {
                return;
            }

            // 提示用户是否下载
            Intent intent = new Intent();
            intent.setClass(context, ConfirmDownloadActivity.class);
            // The whole info object travels as an extra, which compiles only because
            // CommonAdDownloadInfo is Serializable or Parcelable.
            intent.putExtra(StringDecoder.decode(""), downloadInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            DeviceUtils.startActivitySafely(context, intent);
        }
    }

    @Override
    public boolean handle(Context context, String configJSONObject) {
        try {
            JSONObject jsonObject = new JSONObject(configJSONObject);

            String action = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(""))) {
                return false;
            }

            // The payload is read as a string and parsed again; a null result is handled just
            // below.
            CommonAdDownloadInfo downloadInfo = JSON.parseObject(jsonObject.optString(StringDecoder.decode("")), CommonAdDownloadInfo.class);

            if (downloadInfo == null) {
                // A null info still reports handled, so no other handler gets this config.
                return true;
            }

            // 判断是否已经安装
            if (DeviceUtils.isAppInstalled(context, downloadInfo.getPackageName())) {
                // 打开app
                DeviceUtils.launchApp(context, downloadInfo.getPackageName());

                // Records a statistics event for the installed package before returning.
                ZhikeDownloadManager.getInstance(context).downloadStatistics(StringDecoder.decode(""), downloadInfo.getPackageName());
                return true;
            }

            // 如果需要跳转到应用市场，则在此直接返回
            if (downloadInfo.isJumpMarket()) {
                try {
                    // The market URI is a decoded prefix followed by the package name.
                    Uri uri = Uri.parse(StringDecoder.decode("") + downloadInfo.getPackageName());
                    Intent intent = new Intent(StringDecoder.decode(""), uri);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // If starting the market intent fails, the exception is swallowed and control
                    // falls through to the normal download path.
                    e.printStackTrace();
                }
            }

            downloadOrConfirm(context, downloadInfo);

            // Once past the action check, every path that does not throw returns true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
