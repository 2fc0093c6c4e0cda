/*
 * Plain data holder for a bid request, serialized by fastjson using the name in each JSONField
 * annotation rather than the Java field name. The outer object carries impressions, app, device
 * and an extension block, and nested static classes model each part. Nullable fields may stay
 * unset, and fastjson leaves null fields out by default, so unset optional values do not appear in
 * the output.
 */
package com.obraren.sceneadsdk.adapter;

import androidx.annotation.Nullable;

import strings.codec.runtime.StringDecoder;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 竞价请求实体类
 */

public class BidRequest {

    @JSONField(name = "id")
    public String requestId;

    @JSONField(name = "imp")
    public List<ImpBean> impressions;

    @JSONField(name = "app")
    public AppBean app;

    @JSONField(name = "device")
    public DeviceBean device;

    @JSONField(name = "cur")
    @Nullable
    public List<String> currencies;

    @JSONField(name = "ext")
    public ExtBean ext;

    /**
     * One impression slot; the client fills exactly one, with tagId set to the position id and
     * video sized to the app screen.
     */
    public static class ImpBean {

        @JSONField(name = "id")
        public String id;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        @JSONField(name = "video")
        @Nullable
        public VideoBean video;

        @JSONField(name = "tagid")
        public String tagId;

        /**
         * Width and height are primitive ints, so they always serialize, as 0 when never assigned,
         * while the boxed durations can be null and then drop out.
         */
        public static class VideoBean {

            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;

            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;

            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;
        }
    }

    public static class AppBean {

        @JSONField(name = "id")
        public String id;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "name")
        @Nullable
        public String name;

    }

    public static class DeviceBean {

        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "w")
        public int screenWidth;

        @JSONField(name = "h")
        public int screenHeight;

        /**
         * Numeric connection code chosen by the client from the network type: 1 ethernet, 2 wifi,
         * 4 to 6 for 2G to 4G, and 0 for anything else.
         */
        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "geo")
        @Nullable
        public GeoBean geo;

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * The initializer is a decoded constant, and the client overwrites it with another decoded
         * value after construction.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecoder.decode("");

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        @JSONField(name = "language")
        @Nullable
        public String language;

        @JSONField(name = "ext")
        public DeviceIds ext;

        public static class DeviceIds {
            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "android_id")
            public String androidId;

            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }

        public static class GeoBean {

            @JSONField(name = "country")
            public String country;

            /**
             * The Java field is named lon because long is a Java keyword and cannot be a field
             * name; coordinates are held as strings.
             */
            @JSONField(name = "long")
            public String lon;

            @JSONField(name = "lat")
            public String lat;

        }

    }

    /**
     * Request-level extension; the client sets only buyerId, so the nullable keys are left out of
     * the JSON.
     */
    public static class ExtBean {

        @JSONField(name = "buyer_id")
        public String buyerId;

        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;

        @JSONField(name = "opensdk_ver")
        @Nullable
        public String sdkVersion;

        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportH265;

        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportSplashZoomout;

    }
}
