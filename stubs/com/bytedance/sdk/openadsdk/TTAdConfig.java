// Stand-in for the CSJ ad SDK's start config (com.bytedance.sdk.openadsdk.TTAdConfig): the app id, and the data
// (a JSON list of named settings).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;
    final String data;

    private TTAdConfig(String appId, String data) {
        this.appId = appId;
        this.data = data;
    }

    public static class Builder {
        private String appId;
        private String data;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId, data);
        }
    }
}
