// Stand-in for the Baidu ad SDK's BDAdConfig, the SDK's start: init keeps the app id (appsid) it was built with.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    /** The app id of the last init, for a host or a test to read. */
    public static String initAppsid;
    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public void init() {
        initAppsid = appsid;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
