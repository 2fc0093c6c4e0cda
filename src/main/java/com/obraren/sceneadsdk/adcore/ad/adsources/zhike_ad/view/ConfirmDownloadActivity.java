/*
 * Asks the user to confirm downloading an advertised app whose download info arrives as a
 * serializable intent extra. The url is marked as confirming while the screen exists. The positive
 * button passes url, name, package and notify flag to ZhikeDownloadManager, and any dismissal
 * finishes the activity.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.controller.ZhikeDownloadManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import strings.codec.runtime.StringDecoder;

/**
 * 确认下载智可广告的应用
 */
public class ConfirmDownloadActivity extends Activity {

    private CommonAdDownloadInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = (CommonAdDownloadInfo) getIntent().getSerializableExtra(StringDecoder.decode(""));
        // Marked before the dialog shows and cleared in onDestroy, so
        // DownloadTaskManager.isConfirming reports this url while the screen exists.
        DownloadTaskManager.setConfirming(info.getDownloadUrl(), true);
        new AlertDialog.Builder(this)
                .setTitle(info.getAppName())
                .setPositiveButton(StringDecoder.decode(""), (dialog, which) -> ZhikeDownloadManager.getInstance(this)
                        .download(info.getDownloadUrl(), info.getAppName(), info.getPackageName(), info.isNeedNotify()))
                .setNegativeButton(StringDecoder.decode(""), null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reads info again, so onDestroy depends on onCreate having set it.
        DownloadTaskManager.setConfirming(info.getDownloadUrl(), false);
    }
}
