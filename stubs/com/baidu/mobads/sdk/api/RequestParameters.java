// Stand-in for the Baidu ad SDK's RequestParameters: the size of an ad request, made by its Builder.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    int width;
    int height;

    private RequestParameters() {
    }

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        public Builder setWidth(int width) {
            parameters.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            parameters.height = height;
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
