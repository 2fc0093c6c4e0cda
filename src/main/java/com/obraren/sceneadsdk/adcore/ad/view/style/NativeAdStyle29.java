package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.widget.TextView;

/**
 * The plain layout of a self-rendered ad with the app's details under it, as an app-download ad must show them:
 * version, developer, privacy agreement and permissions.
 */
public class NativeAdStyle29 extends NativeAdRender {

    public NativeAdStyle29(Context context) {
        super(context);
    }

    private void addLine(String text) {
        TextView line = new TextView(getAdContainer().getContext());
        line.setText(text);
        getAdContainer().addView(line);
    }

    public void setAdAppVersionName(String versionName) {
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
