// Stand-in for the Baidu ad SDK's NativeResponse: a self-rendered ad whose texts and urls are made from the
// ad place id and the request size. Registering views reports the exposure and turns clicks on them into
// ad clicks.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NativeResponse extends StandInAd {
    private static final int VIDEO_STYLE = 37;
    private static final int IMAGE_STYLE = 0;
    private static final int VIDEO_SECONDS = 15;
    private final RequestParameters request;
    private final boolean video;

    NativeResponse(String placeId, RequestParameters request, boolean video) {
        super(placeId);
        this.request = request;
        this.video = video;
    }

    private String url(String name) {
        return "mobads://" + placeId + "/" + name;
    }

    public int getStyleType() {
        return video ? VIDEO_STYLE : IMAGE_STYLE;
    }

    public String getTitle() {
        return placeId;
    }

    public String getDesc() {
        return placeId + " " + request.width + "x" + request.height;
    }

    public String getBrandName() {
        return placeId;
    }

    public String getIconUrl() {
        return url("icon.png");
    }

    public String getImageUrl() {
        return url(request.width + "x" + request.height + ".png");
    }

    public List<String> getMultiPicUrls() {
        return Collections.singletonList(getImageUrl());
    }

    public String getVideoUrl() {
        return video ? url("video.mp4") : null;
    }

    public int getDuration() {
        return video ? VIDEO_SECONDS : 0;
    }

    public String getBaiduLogoUrl() {
        return url("logo.png");
    }

    /**
     * Always 1 in this stub, whatever the ad; the Baidu SDK gives each ad's own action type.
     */
    public int getAdActionType() {
        return 1;
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (List<View> views : Arrays.asList(clickViews, creativeViews)) {
            for (View view : views) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        listener.onADExposed();
    }

    /**
     * The body is empty in this stub, so no impression is recorded, unlike the Baidu SDK, which
     * reports one.
     */
    public void recordImpression(View view) {
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
