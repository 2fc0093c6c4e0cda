/*
 * Answers channel questions for privacy handling by comparing the current channel from AdContext
 * with values in SceneAdParams. Every check reads both afresh on each call, so nothing is cached
 * here.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

import java.util.List;

public class PrivacyChannelChecker {


    /**
     * 检查是否为yingyongbao或xiaomi渠道
     */
    public static boolean isYingyongbaoOrXiaomiChannel() {
        String curChannel = AdContext.getCurChannel();
        SceneAdParams adParams = AdContext.getParams();
        // The current channel is the receiver of equals, so it must be non-null; a null configured
        // channel simply fails to match.
        return curChannel.equals(adParams.getYingyongbaoChannel()) || curChannel.equals(adParams.getXiaomiChannel());
    }

    public static boolean isXiaomiChannel() {
        String curChannel = AdContext.getCurChannel();
        SceneAdParams adParams = AdContext.getParams();
        if (curChannel.equals(adParams.getXiaomiChannel())) return true;
        return false;
    }

    /**
     * 判断当前渠道是否需要屏蔽oaid获取
     *
     * @return true: 需要屏蔽OAID，false：不需要屏蔽OAID
     */
    public static boolean isForbiddenOaidChannel() {
        String curChannel = AdContext.getCurChannel();

        List<String> forbiddenChannel = AdContext.getParams().getForbiddenOaidChannels();
        // With no list configured, no channel blocks OAID.
        if (forbiddenChannel == null) {
            return false;
        }
        for (String channel : forbiddenChannel) {
            if (channel.equals(curChannel)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 根据渠道值，配置值，判断是否需要展示sim告知弹窗
     *
     * @return true：需要展示sim告知弹窗，false：不需要展示sim告知弹窗
     */
    public static boolean isSimDialogRequired() {
        String channel = AdContext.getCurChannel();
        SceneAdParams sceneAdParams = AdContext.getParams();
        int channelValue;
        try {
            // A channel that is not a plain integer, such as "abc" or null, is treated as 0 and so
            // falls outside 61..72.
            channelValue = Integer.parseInt(channel);
        } catch (Exception e) {
            channelValue = 0;
        }
        // For example, channel "65" returns false whatever the config says, while "60" or "73"
        // return the inverse of isSimBeforeDialog.
        if (channelValue >= 61 && channelValue <= 72) {
            // 此时不判断simBeforeDialog
            return false;
        } else {
            return !sceneAdParams.isSimBeforeDialog();
        }
    }

    /**
     * 检查是否为限制渠道（应用宝或小米）
     */
    public static boolean isRestrictedChannel() {
        return isYingyongbaoOrXiaomiChannel();
    }

}
