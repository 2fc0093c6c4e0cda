/*
 * Builds ad analytics events and hands them to a third-party statistics uploader, and also posts
 * ad SDK error reports through AdStatisticRequest. Every public show, click, install, download,
 * video and pre-download method leads into buildAndPostEvent, which assembles one JSONObject from
 * the ad fields, the caller's extra parameters, a nested extra-info object holding the configured
 * city, and any positive show and click counts. uploadEvent then maps the integer event type to an
 * upload name, lifts the nested object's entries back to the top level and calls
 * ThirdPartyFactory.getStatistics().execUpload. One process-wide instance holds the application
 * context and the request object.
 */
package com.obraren.sceneadsdk.statistics.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import strings.codec.runtime.StringDecoder;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.common.parcel.SourcedTextPair;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计控制器
 */
public class AdStatisticController {

    /**
     * Application context, not the caller's context, so the long-lived singleton keeps no
     * reference to an Activity. It is passed to the config counters and to the uploader.
     */
    private Context appContext;

    private AdStatisticRequest statisticRequest;

    private AdStatisticController(Context context) {
        this.appContext = context.getApplicationContext();
        // Only adErrorStat uses this request object; the event methods upload through the
        // third-party statistics instead.
        statisticRequest = new AdStatisticRequest(context.getApplicationContext());
    }

    private static volatile AdStatisticController instance;

    /**
     * Double-checked locking on a volatile field creates the instance once. The context given on
     * the first call is the one kept, and contexts passed to later calls are ignored.
     */
    public static AdStatisticController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatisticController.class) {
                if (instance == null) {
                    instance = new AdStatisticController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Failure listener for error reports: logs a decoded prefix followed by the Volley error
     * message.
     */
    private static void logError(VolleyError error) {
        LogUtils.loge(null, StringDecoder.decode("") + error.getMessage());
    }

    /**
     * Success listener for error reports; it writes a fixed debug line.
     */
    private static void logEvent(JSONObject jsonObject) {
        LogUtils.logd(null, StringDecoder.decode(""));
    }


    /**
     * Passes null extra info, so the nested extra object built later holds only the city entry.
     */
    private void postEvent(String keyTag, final String advertiser, String pkg, int appID, final int eventType, SourcedTextPair stpAdSourceTag, Map<String, Object> mapExtraParam) {
        buildAndPostEvent(keyTag, advertiser, pkg, appID, eventType, stpAdSourceTag, mapExtraParam, null);
    }

    /**
     * Fills the JSON in a fixed order: the fixed ad fields, then the source tag, then the caller's
     * extras, then the nested extra info, then the counters. A later put with the same key
     * replaces an earlier one.
     */
    private void buildAndPostEvent(String keyTag, final String advertiser, String pkg,
                            int appID, final int eventType, SourcedTextPair stpAdSourceTag,
                            Map<String, Object> mapExtraParam, Map<String, Object> mapExtraInfo) {
        JSONObject json = new JSONObject();
        // The key tag is sent as an int. For example, "12" becomes 12, while "abc" or null makes
        // parseInt throw, which leaves the value at -1.
        int keyTagValue = -1;
        try {
            keyTagValue = Integer.parseInt(keyTag);
        } catch (Exception ignore) { // 源数据error，默认-1
        }
        // A JSONException from any put skips the remaining fields. The partly filled object is
        // still uploaded at the end.
        try {
            json.put(StringDecoder.decode(""), keyTagValue);
            json.put(StringDecoder.decode(""), advertiser);
            json.put(StringDecoder.decode(""), eventType);
            json.put(StringDecoder.decode(""), pkg);

            // A positive id is sent as its decimal string, so 1024 becomes "1024". Zero or
            // negative ids are sent as an empty string.
            if (appID > 0) {
                json.put(StringDecoder.decode(""), String.valueOf(appID));
            } else {
                json.put(StringDecoder.decode(""), "");
            }
            json.put(StringDecoder.decode(""), StringDecoder.decode(TextUtils.equals(advertiser, StringDecoder.decode("")) ? "" : ""));

            // Source text and detail are written only when a SourcedTextPair is given. The
            // install, download, video and pre-download paths pass null, so these fields are
            // absent there.
            if (stpAdSourceTag != null) {
                json.put(StringDecoder.decode(""), stpAdSourceTag.getText());
                json.put(StringDecoder.decode(""), stpAdSourceTag.getDetail());
            }
            // 增加额外参数
            if (mapExtraParam != null) {
                // Extras come after the fixed fields, so an extra with the same key overwrites
                // that field. JSONObject.put with a null value removes the key.
                Iterator<Map.Entry<String, Object>> it = mapExtraParam.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    json.put(entry.getKey(), entry.getValue());
                }
            }

            // When a map is supplied, the caller's own map gets the city entry added in place.
            if (mapExtraInfo == null) {
                mapExtraInfo = new HashMap<String, Object>();
            }
            mapExtraInfo.put(StringDecoder.decode(""), ServiceLocator.get(ISdkConfigService.class).getCity());
            // JSONObject(Map) copies the entries, so later changes to the map do not reach the
            // JSON.
            JSONObject jsonExtra = new JSONObject(mapExtraInfo);
            json.put(StringDecoder.decode(""), jsonExtra);


            ISdkConfigService sdkConfigService = ServiceLocator.get(ISdkConfigService.class);
            int adShowTimes = sdkConfigService.getAdShowTimes(appContext);
            // The show and click counters are added only when positive, so a count of zero leaves
            // the key out.
            if (adShowTimes > 0) {
                json.put(StringDecoder.decode(""), adShowTimes);
            }
            int adClickTimes = sdkConfigService.getAdClickTimes(appContext);
            if (adClickTimes > 0) {
                json.put(StringDecoder.decode(""), adClickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when a put failed above. The event type travels separately from the JSON so
        // that the upload name can be chosen from it.
        uploadEvent(json, eventType);
    }

    /**
     * Drops events whose type has no name. Otherwise it replaces the nested extra object with its
     * entries at the top level, so the uploader receives one flat object.
     */
    private void uploadEvent(@NonNull JSONObject jsonObject, int adEvent) {
        String uploadEventName = "";

        switch (adEvent) {
            case AD_SHOW:
                uploadEventName = StringDecoder.decode("");
                break;
            case AD_CLICKED:
                uploadEventName = StringDecoder.decode("");
                break;
            case AD_INSTALL:
                uploadEventName = StringDecoder.decode("");
                break;
            case AD_VIDEO:
                uploadEventName = StringDecoder.decode("");
                break;
            case AD_DOWNLOAD:
                uploadEventName = StringDecoder.decode("");
                break;
            case AD_PRE_DOWNLOAD:
                uploadEventName = StringDecoder.decode("");
                break;
            // An unrecognised event type leaves the name empty, and the guard below returns
            // without uploading.
            default:
                break;
        }

        // 没有对应的事件名时不上报
        if (TextUtils.isEmpty(uploadEventName)) {
            return;
        }

        // 需要解析 jsonExtra 层
        JSONObject jsonExtra = jsonObject.optJSONObject(StringDecoder.decode(""));
        // The nested object is removed before its entries are copied, and each copied key
        // overwrites a top-level key of the same name.
        if (jsonExtra != null) {
            jsonObject.remove(StringDecoder.decode(""));
            Iterator<String> keys = jsonExtra.keys();
            try {
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonObject.put(key, jsonExtra.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //统计广告数据
        ThirdPartyFactory.getStatistics().execUpload(appContext, uploadEventName, jsonObject);
    }


    /**
     * 显示了广告事件统计，带入自渲染字段
     *
     * @param stpAdSourceTag 广告来源分类:渠道
     * @param showcpack      广告的包名
     * @param showadver      广告的app名
     * @param adId           广告的ID号
     */
    public void adShowed(SourcedTextPair stpAdSourceTag, String showadver, String showcpack, int adId, Map<String, Object> mapExtraParam) {
        // stpAdSourceTag must not be null, because its original source is read here as the key tag
        // before any null check. Its text and detail are also sent.
        postEvent(stpAdSourceTag.getOriginalSource(), showadver, showcpack, adId, AD_SHOW, stpAdSourceTag, mapExtraParam);
    }

    /**
     * Same as the overload above, but the caller's extra-info map is nested and has the city added
     * to it.
     */
    public void adShowed(SourcedTextPair stpAdSourceTag, String showadver, String showcpack, int adId, Map<String, Object> mapExtraParam, Map<String, Object> mapExtraInfo) {
        buildAndPostEvent(stpAdSourceTag.getOriginalSource(), showadver, showcpack, adId, AD_SHOW, stpAdSourceTag, mapExtraParam, mapExtraInfo);
    }

    /**
     * 广告被点击事件统计
     *
     * @param stpAdSourceTag 广告来源分类
     * @param showcpack      广告的包名
     * @param showadver      广告的app名
     * @param adId           广告的ID号
     * @param mapExtraParam  额外广告数据
     */
    public void adClicked(SourcedTextPair stpAdSourceTag, String showadver, String showcpack, int adId, Map<String, Object> mapExtraParam) {
        postEvent(stpAdSourceTag.getOriginalSource(), showadver, showcpack, adId, AD_CLICKED, stpAdSourceTag, mapExtraParam);
    }

    public void adClicked(SourcedTextPair stpAdSourceTag, String showadver, String showcpack, int adId, Map<String, Object> mapExtraParam, Map<String, Object> mapExtraInfo) {
        buildAndPostEvent(stpAdSourceTag.getOriginalSource(), showadver, showcpack, adId, AD_CLICKED, stpAdSourceTag, mapExtraParam, mapExtraInfo);
    }

    /**
     * 广告场景安装事件统计
     *
     * @param adId     广告id
     * @param showcpack 是广告的包名
     * @param showadver 是广告的app名
     */
    public void adInstall(String adId, String showadver, String showcpack, int adType, Map<String, Object> mapExtraParam) {
        // The string id becomes the key tag, and adType takes the numeric id slot, so an adType of
        // zero or less is sent as an empty string.
        postEvent(adId, showadver, showcpack, adType, AD_INSTALL, null, mapExtraParam);
    }

    /**
     * 广告场景下载事件统计
     *
     * @param adId     广告id
     * @param showcpack 是广告的包名
     * @param showadver 是广告的app名
     */
    public void adDownload(String adId, String showadver, String showcpack, int adType, Map<String, Object> mapExtraParam) {
        postEvent(adId, showadver, showcpack, adType, AD_DOWNLOAD, null, mapExtraParam);
    }

    public void adVideo(String adId, String showadver, String showcpack, int adType, Map<String, Object> mapExtraParam) {
        postEvent(adId, showadver, showcpack, adType, AD_VIDEO, null, mapExtraParam);
    }

    /**
     * Uses a fixed decoded advertiser value and sends resourceId in the package slot.
     */
    public void adPreDownload(String adId, String resourceId, int adType, Map<String, Object> mapExtraParam) {
        postEvent(adId, StringDecoder.decode(""), resourceId, adType, AD_PRE_DOWNLOAD, null, mapExtraParam);
    }

    /**
     * 广告sdk错误统计
     * @param pkey 厂家
     * @param action 行为
     * @param showcpack 应用包名
     * @param errortext 错误描述
     */
    public void adErrorStat(int adCodeId,String pkey,String action,String showcpack,String errortext) {
        // Skips the event pipeline and posts straight to the statistics service, with only log
        // output on success or failure.
        statisticRequest.sendAdError(adCodeId,pkey,action,showcpack,errortext
                ,AdStatisticController::logEvent,AdStatisticController::logError);
    }

    /**
     * Event type codes that uploadEvent maps to upload names. Only these six values produce an
     * upload.
     */
    private static final int AD_SHOW = 0;
    private static final int AD_CLICKED = 1;
    private static final int AD_INSTALL = 2;
    private static final int AD_VIDEO = 3;
    private static final int AD_DOWNLOAD = 4;
    private static final int AD_PRE_DOWNLOAD = 5;
}
