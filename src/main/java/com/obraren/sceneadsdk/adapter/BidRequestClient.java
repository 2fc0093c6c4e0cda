/*
 * Builds a bid request from app, screen, network and device details and posts it as JSON. The
 * parsed reply or the error text goes to a caller-supplied callback. One lazily created instance
 * is shared through a holder class and built on the ad context's Context. requestBid fills the
 * request entities, serializes them with fastjson, converts the text to an org.json object for the
 * network builder, and sends a POST on the inherited request queue; two static handlers translate
 * the outcome for the callback.
 */
package com.obraren.sceneadsdk.adapter;

import android.os.Build;

import strings.codec.runtime.StringDecoder;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.Callback2;
import com.obraren.sceneadsdk.base.net.NetRequest3;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BidRequestClient extends BaseNetRequest {

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily, and JVM class initialization makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private static final BidRequestClient instance = new BidRequestClient();
    }

    public static BidRequestClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * AdContext must already hold a Context before the first getInstance call, because the
     * constructor passes it to the base request.
     */
    private BidRequestClient() {
        super(AdContext.getContext());
    }

    @Override
    protected String getBaseUrl() {
        // Returns null because requestBid builds its full URL itself from the host helper.
        return null;
    }

    public final void requestBid(String appId, String positionId, String buyerId, Callback2<BidResponse> callback) {
        // 填充bid request实体
        BidRequest request = new BidRequest();
        BidRequest.ImpBean impBean = new BidRequest.ImpBean();
        impBean.bidFloorCurrency = StringDecoder.decode("");
        BidRequest.ImpBean.VideoBean videoBean = new BidRequest.ImpBean.VideoBean();
        // The video size uses the app screen dimensions, while the device block below uses the
        // full screen height with the app screen width.
        videoBean.height = ScreenUtils.getAppScreenHeight();
        videoBean.width = ScreenUtils.getAppScreenWidth();
        impBean.video = videoBean;
        impBean.tagId = positionId;
        List<BidRequest.ImpBean> impBeanList = new ArrayList<>();
        impBeanList.add(impBean);
        request.impressions = impBeanList;
        BidRequest.AppBean appBean = new BidRequest.AppBean();
        appBean.id = appId;
        appBean.bundle = AppUtils.getAppPackageName();
        appBean.name = AppUtils.getAppName();
        request.app = appBean;
        BidRequest.DeviceBean deviceBean = new BidRequest.DeviceBean();
        deviceBean.userAgent = Machine.getUserAgentWeb();
        deviceBean.screenHeight = ScreenUtils.getScreenHeight();
        deviceBean.screenWidth = ScreenUtils.getAppScreenWidth();
        // Maps the network type to the numeric connection code; for example a 4G connection yields
        // 6, and any type not listed, such as no connection or an unknown type, yields 0.
        NetworkUtils.NetworkType netType = NetworkUtils.getNetworkType();
        if (netType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            deviceBean.connectionType = 1;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            deviceBean.connectionType = 2;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_2G) {
            deviceBean.connectionType = 4;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_3G) {
            deviceBean.connectionType = 5;
        } else if (netType == NetworkUtils.NetworkType.NETWORK_4G) {
            deviceBean.connectionType = 6;
        } else {
            deviceBean.connectionType = 0;
        }

        deviceBean.ifa = Machine.getIMEI(AdContext.getContext());

        BidRequest.DeviceBean.GeoBean geoBean = new BidRequest.DeviceBean.GeoBean();
        geoBean.country = StringDecoder.decode("");
        deviceBean.geo = geoBean;
        deviceBean.make = Build.MANUFACTURER;
        deviceBean.model = Build.MODEL;
        deviceBean.os = StringDecoder.decode("");
        deviceBean.osVersion = Build.VERSION.RELEASE;
        deviceBean.deviceType = StringDecoder.decode("");
        deviceBean.language = StringDecoder.decode("");
        BidRequest.DeviceBean.DeviceIds deviceIds = new BidRequest.DeviceBean.DeviceIds();
        deviceIds.oaid = AdContext.getDeviceIdProvider().getOaid();
        deviceIds.androidId = NetSeverUtils.getAndroidId(AdContext.getContext());
        deviceBean.ext = deviceIds;
        request.device = deviceBean;
        BidRequest.ExtBean extBean = new BidRequest.ExtBean();
        extBean.buyerId = buyerId;
        request.ext = extBean;

        // 开始请求服务器
        String url = NetSeverUtils.joinUrl(NetSeverUtils.getHost(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            // The request is round-tripped through a JSON string because the builder takes an
            // org.json object. If that conversion throws a JSONException, the exception is
            // swallowed, no request is sent and the callback is never invoked.
            JSONObject param = new JSONObject(JSON.toJSONString(request));
            NetRequest3.requestBuilder(requestQueue)
                    .url(url)
                    .json(param)
                    .method(Request.Method.POST)
                    .success(response -> onBidSucceeded(callback, response))
                    .fail(error -> onBidFailed(callback, error))
                    .build()
                    .request();
        } catch (JSONException e) {
            // 出现异常直接忽略
        }
    }

    /**
     * Parses the whole response body into a BidResponse with fastjson; the raw Callback2 type
     * leaves the result unchecked.
     */
    private static void onBidSucceeded(Callback2 callback, JSONObject response) {
        BidResponse bidResponse = JSON.parseObject(response.toString(), BidResponse.class);
        callback.onSuccess(bidResponse);
    }

    /**
     * Passes only the Volley error's message, which can be null, to the failure path.
     */
    private static void onBidFailed(Callback2 callback, VolleyError error) {
        callback.onFail(error.getMessage());
    }

}
