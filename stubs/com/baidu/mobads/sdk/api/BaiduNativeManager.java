// Stand-in for the Baidu ad SDK's BaiduNativeManager: a feed load answers with one native ad made from the
// ad place id and the request size (a video ad when the manager was made for video), or with an error
// when the ad place id is empty.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final String placeId;
    private final boolean video;

    public BaiduNativeManager(Context context, String placeId) {
        this(context, placeId, false);
    }

    public BaiduNativeManager(Context context, String placeId, boolean video) {
        this.placeId = placeId;
        this.video = video;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        if (TextUtils.isEmpty(placeId)) {
            listener.onNativeFail(StandInAd.NO_PLACE_ID, StandInAd.NO_PLACE_ID_MSG);
            return;
        }
        listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(placeId, parameters, video, listener)));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
