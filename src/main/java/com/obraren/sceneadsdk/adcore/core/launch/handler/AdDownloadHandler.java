/*
 * Handles a launch request whose JSON type field matches the download action by parsing an ad plan
 * from the data. If the advertised app is already installed, it opens the app and reports an
 * install. Otherwise it either sends the user to an app market page or falls back to
 * handleDownload. handleDownload chooses between showing ConfirmDownloadActivity and starting the
 * download through MustangAdManager. A request with a matching type returns true even when the
 * plan carries no download info.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.ConfirmDownloadActivity;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.MustangAdManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * 下载广告
 */
public class AdDownloadHandler extends LaunchHandler {

    @Override
    public boolean handle(Context context, String data) {
        // Any parse or launch failure below reaches the outer catch, and the method returns false.
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))){
                // The plan is nested under another key as a JSON string and parsed with fastjson.
                // If the parse yields null, the next line throws and the outer catch turns that
                // into false.
                AdPlanDto adPlanDto = JSON.parseObject(obj.optString(StringDecoder.decode("")), AdPlanDto.class);
                CommonAdDownloadInfo adDownloadInfo = adPlanDto.getCommonAdDownloadInfo();
                if (adDownloadInfo != null) {
                    // An installed package is launched directly instead of being downloaded again.
                    if (DeviceUtils.isAppInstalled(context, adDownloadInfo.getPackageName())) {
                        //已经安装
                        DeviceUtils.launchApp(context, adDownloadInfo.getPackageName());
                        //打开应用后，要统计安装
                        MustangAdManager.getInstance(context).reportInstall(StringDecoder.decode(""), adDownloadInfo.getPackageName());
                    } else {
                        if (adDownloadInfo.isJumpMarket()) {
                            //跳转市场
                            try {
                                // The market URI is built by appending the package name to a
                                // prefix read through StringDecoder.
                                Uri uri = Uri.parse(StringDecoder.decode("") + adDownloadInfo.getPackageName());
                                Intent intent = new Intent(StringDecoder.decode(""), uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                // If no activity accepts the market intent, startActivity throws,
                                // and the code falls back to a direct download so the click still
                                // leads somewhere.
                                e.printStackTrace();
                                handleDownload(context, adPlanDto);
                            }
                        }else{
                            //下载
                            handleDownload(context, adPlanDto);
                        }
                    }
                }
                // This is reached for every matching type, including when the download info is
                // null and nothing was launched.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the confirmation screen only when three things hold: the URL has no cached download,
     * the plan asks for notification, and no task for that URL exists yet. A cached download, or a
     * plan that needs no notification, starts downloading at once. An existing uncached task leads
     * to nothing, so repeated clicks do not stack dialogs.
     */
    private void handleDownload(Context context, AdPlanDto adPlanDto) {
        //下载
        CommonAdDownloadInfo adDownloadInfo = adPlanDto.getCommonAdDownloadInfo();
        if (!DownloadTaskManager.hasDownloadCache(adDownloadInfo.getDownloadUrl()) && adDownloadInfo.isNeedNotify()) {
            //本地无此任务的缓存，并且是需要确认的下载，启动界面让用户确认下载
            if (!DownloadTaskManager.hasDownloadTask(adDownloadInfo.getDownloadUrl())) {
                //目前还没有此任务，才显示下载确认弹窗
                Intent intent = new Intent();
                intent.setClass(context, ConfirmDownloadActivity.class);
                // The whole plan travels as an extra, so AdPlanDto must be Serializable or
                // Parcelable for this putExtra to compile.
                intent.putExtra(StringDecoder.decode(""), adPlanDto);
                // NEW_TASK is required because the context passed in may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DeviceUtils.startActivitySafely(context, intent);
            }
        } else {
            //开始下载
            MustangAdManager.getInstance(context).startDownload(adPlanDto);
        }
    }
}
