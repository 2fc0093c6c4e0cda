/*
 * Plain holder of the request settings shared by the loader groups of one request. Only the worker
 * has a getter here; deliver uses it to reach the worker. Every field stays null or 0 until its
 * setter is called.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;

/**
 * 加载器分组所知的请求信息：为之加载的 worker 及广告位设置
 */
public class LoaderGroupConfig {

    /**
     * Must be set before a group delivers, because deliver calls methods on the worker without a
     * null check.
     */
    private AdWorker adWorker;
    private int priority;
    private String position;
    private IAdListener2 adListener;
    private Context context;
    private AdWorkerParams params;
    private String stgId;
    private int adPositionType;
    private String sessionId;

    public AdWorker getAdWorker() {
        return adWorker;
    }

    public void setAdWorker(AdWorker adWorker) {
        this.adWorker = adWorker;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setAdListener(IAdListener2 adListener) {
        this.adListener = adListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setParams(AdWorkerParams params) {
        this.params = params;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
