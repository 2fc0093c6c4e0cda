// Stand-in for the Baidu ad SDK's XNativeView, the video view of a native ad: a FrameLayout that, when
// rendered, shows a progress bar over the ad's duration in the colours and height it was given.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class XNativeView extends FrameLayout {
    private boolean showProgress;
    private int barColor;
    private int backgroundColor;
    private int heightDp;
    private NativeResponse item;

    public XNativeView(Context context) {
        super(context);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setProgressBarColor(int color) {
        barColor = color;
    }

    public void setProgressBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setProgressHeightInDp(int heightDp) {
        this.heightDp = heightDp;
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void render() {
        removeAllViews();
        if (!showProgress) {
            return;
        }
        ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(item.getDuration());
        bar.setProgressTintList(ColorStateList.valueOf(barColor));
        bar.setProgressBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        int height = Math.round(heightDp * getResources().getDisplayMetrics().density);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }
}
