// Stand-in for the CSJ ad SDK's ad request (com.bytedance.sdk.openadsdk.AdSlot). The builder keeps every
// value it is given by name; the ads made for the slot read their code id, count and sizes from it, and
// getMediaExtraInfo() hands a copy of the values back.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the code id, ad count and image and express sizes are read back by the stub ads; the other
 * settings are just stored and echoed whole by getMediaExtraInfo, whereas the CSJ SDK sends them
 * with the ad request.
 */
public class AdSlot {
    final Map<String, Object> values;

    private AdSlot(Map<String, Object> values) {
        this.values = values;
    }

    String codeId() {
        return (String) values.get("code_id");
    }

    int adCount() {
        Integer count = (Integer) values.get("ad_count");
        return count == null ? 1 : count;
    }

    float expressSize(String key) {
        Float size = (Float) values.get(key);
        return size == null ? 0 : size;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setCodeId(String codeId) {
            return put("code_id", codeId);
        }

        public Builder setSupportDeepLink(boolean support) {
            return put("support_deep_link", support);
        }

        public Builder setAdCount(int count) {
            return put("ad_count", count);
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return put("image_width", width).put("image_height", height);
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return put("express_width", width).put("express_height", height);
        }

        public Builder setUserID(String userId) {
            return put("user_id", userId);
        }

        public Builder setMediaExtra(String mediaExtra) {
            return put("media_extra", mediaExtra);
        }

        public Builder setOrientation(int orientation) {
            return put("orientation", orientation);
        }

        public Builder setNativeAdType(int type) {
            return put("native_ad_type", type);
        }

        public Builder supportRenderControl() {
            return put("render_control", true);
        }

        public Builder withBid(String bidToken) {
            return put("bid", bidToken);
        }

        public AdSlot build() {
            return new AdSlot(new HashMap<>(values));
        }
    }
}
