/*
 * Shows a confirmation dialog titled with the ad plan's app name, where the plan arrives as a
 * serializable intent extra. The positive button hands the plan to MustangAdManager to start the
 * download, and any dismissal finishes the activity.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

import strings.codec.runtime.StringDecoder;

/**
 * 确认下载 Mustang 广告的应用
 */
public class ConfirmDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required: the title reads its download info with no null check.
        AdPlanDto adPlanDto = (AdPlanDto) getIntent().getSerializableExtra(StringDecoder.decode(""));
        new AlertDialog.Builder(this)
                .setTitle(adPlanDto.getCommonAdDownloadInfo().getAppName())
                .setPositiveButton(StringDecoder.decode(""), (dialog, which) -> MustangAdManager.getInstance(this).startDownload(adPlanDto))
                .setNegativeButton(StringDecoder.decode(""), null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
