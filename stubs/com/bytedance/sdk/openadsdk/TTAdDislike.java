// Stand-in for the CSJ ad SDK's dislike type (com.bytedance.sdk.openadsdk.TTAdDislike); only its callback is used.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
