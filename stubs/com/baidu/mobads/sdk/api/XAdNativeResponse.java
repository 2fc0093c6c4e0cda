// Stand-in for the Baidu ad SDK's XAdNativeResponse, the NativeResponse a feed load hands out: preloading
// its video reports to the feed listener whether there is a video to download.
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse extends NativeResponse {
    private final BaiduNativeManager.FeedAdListener listener;

    XAdNativeResponse(String placeId, RequestParameters request, boolean video, BaiduNativeManager.FeedAdListener listener) {
        super(placeId, request, video);
        this.listener = listener;
    }

    public void preloadVideoMaterial() {
        if (getVideoUrl() != null) {
            listener.onVideoDownloadSuccess();
        } else {
            listener.onVideoDownloadFailed();
        }
    }
}
