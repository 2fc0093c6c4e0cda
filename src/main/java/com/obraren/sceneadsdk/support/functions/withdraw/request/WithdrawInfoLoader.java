/*
 * Process-wide singleton that fetches withdrawal info for the current user and broadcasts progress
 * on the default EventBus. It posts a WithdrawEvent with state 1 before the request, state 2 with
 * the parsed WithdrawBean on success, and state 3 on failure. It holds only the application
 * context and one WithdrawApi, both created on the first getInstance call.
 */
package com.obraren.sceneadsdk.support.functions.withdraw.request;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.common.event.WithdrawEvent;
import com.obraren.sceneadsdk.base.net.NetErrorHandler;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.sceneadsdk.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * withdraw
 */
public class WithdrawInfoLoader {

    /**
     * volatile is needed so the unlocked first check in getInstance never sees a partly built
     * instance.
     */
    private static volatile WithdrawInfoLoader instance;

    private Context context;
    private WithdrawApi api;

    private WithdrawInfoLoader(Context context) {
        // Keeping the application context stops the singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
        api = new WithdrawApi(context.getApplicationContext());
    }

    public static WithdrawInfoLoader getInstance(Context context) {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance. The context passed on later calls is ignored.
            synchronized (WithdrawApi.class) {
                if (instance == null) {
                    instance = new WithdrawInfoLoader(context);
                }
            }
        }
        return instance;
    }

    public void fetchWithdrawInfo() {
        // The user id is sent as it is, even when it is null or empty.
        String userId = AdContext.getUserId();
        // 1: 开始请求
        EventBus.getDefault().post(new WithdrawEvent(1));
        api.requestWithdrawInfo(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // fastjson maps the whole response into WithdrawBean. The success event is posted
                // before the toast, and the toast appears only when the bean has a non-empty
                // message.
                WithdrawBean bean = JSON.parseObject(response.toString(), WithdrawBean.class);
                // 2: 请求成功
                EventBus.getDefault().post(new WithdrawEvent(2, bean));
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtils.makeToast(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NetErrorHandler handles the error before the failure event is posted.
                NetErrorHandler.handleError(context, error);
                // 3: 请求失败
                EventBus.getDefault().post(new WithdrawEvent(3));
            }
        });
    }
}
