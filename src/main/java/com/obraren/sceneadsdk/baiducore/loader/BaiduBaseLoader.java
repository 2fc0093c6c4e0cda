/*
 * Shared base for the Baidu loaders, holding the ECPM price parsed from a response and turning it
 * into a tag string for bid reporting. A subclass calls parseEcpm once an ad arrives, which stores
 * the price; getEcpmTag later reads that stored value, so the tag depends on whether and how
 * parsing ran. Bidding mode is read from the inherited property field, and show failures are
 * forwarded to the listener in the richest form it supports.
 */
package com.obraren.sceneadsdk.baiducore.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

import strings.codec.runtime.StringDecoder;

abstract class BaiduBaseLoader extends AdLoader {
    /**
     * ecpm价格(解析值除以100)
     * {@code -1,ecpm字符串为空
     *  -2,ecpm字符串解析失败
     * }
     */
    private double ecpmPrice = Double.MIN_VALUE;

    public BaiduBaseLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * Stores and returns the price. A value such as "1234" is divided by 100 to give 12.34, empty
     * or null input gives -1, and text that does not parse as a double gives -2.
     */
    final double parseEcpm(@Nullable String ecpm) {
        if (TextUtils.isEmpty(ecpm)) {
            ecpmPrice = -1;
        } else {
            try {
                ecpmPrice = Double.parseDouble(ecpm) / 100.0;
            } catch (Exception e) {
                ecpmPrice = -2;
            }
        }
        return ecpmPrice;
    }

    /**
     * Picks one of three tags from the stored price. The -1 branch covers an empty ECPM string.
     * The Double.MIN_VALUE branch means parseEcpm was never called, and then the tag depends on
     * bidding mode. Any other value, including -2 and every parsed price, takes the last branch.
     */
    final String getEcpmTag() {
        String ecpmTag;
        if (ecpmPrice == -1){
            ecpmTag = StringDecoder.decode("AAUG");
        } else if (ecpmPrice == Double.MIN_VALUE){
            ecpmTag = isBidding() ? StringDecoder.decode("AwUH") : StringDecoder.decode("CwUH");
        } else {
            ecpmTag = StringDecoder.decode("AAUE");
        }
        return ecpmTag;
    }

    /**
     * Bidding mode is true only when the inherited property field equals 5.
     */
    final boolean isBidding(){
        return property == 5;

    }

    /**
     * A listener that also implements IAdListener2 receives the code and reason as an ErrorInfo; a
     * plain IAdListener gets the call without details, and a null listener gets nothing.
     */
    protected void notifyShowFailed(int code, String reason) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, reason));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
