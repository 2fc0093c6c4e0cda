/*
 * Adds app details below the base layout. Each setter appends a new line, so lines appear in call
 * order, and calling a setter twice adds two lines.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.widget.TextView;

/**
 * 基础布局下方加上应用信息（下载类广告须展示）：版本、开发者、隐私协议及权限
 */
public class NativeAdStyle29 extends NativeAdRender {

    public NativeAdStyle29(Context context) {
        super(context);
    }

    private void addLine(String text) {
        // A new view is made from the container's context, so no separate context needs to be
        // kept.
        TextView line = new TextView(getAdContainer().getContext());
        line.setText(text);
        getAdContainer().addView(line);
    }

    public void setAdAppVersionName(String versionName) {
        // Nothing removes earlier lines, so each setter should be called once per ad.
        addLine(versionName);
    }

    public void setAdAppAuthorName(String authorName) {
        addLine(authorName);
    }

    public void setAdAppPrivacyAgreement(String privacyAgreement) {
        addLine(privacyAgreement);
    }

    public void setAdAppPermissions(String permissions) {
        addLine(permissions);
    }
}
