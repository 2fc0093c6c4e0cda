// Stand-in for the GDT ad SDK's native video holder (com.qq.e.ads.nativ.MediaView), a FrameLayout.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
