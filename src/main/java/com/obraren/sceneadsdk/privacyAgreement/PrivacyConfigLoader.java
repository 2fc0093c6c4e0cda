/*
 * Stores privacy text for one category, but only on devices that are not yet activated. A cached
 * background pool reads a JSON array of PrivacyConfigBean from an asset and finds the first entry
 * whose categoryIn equals the given category. It formats that entry's categoryOut and content
 * together and writes the result to an MMKV store. Callers get no result, and the write happens
 * later or not at all.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.obraren.sceneadsdk.adcore.utils.common.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.executor.CachedExecutor;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.privacyAgreement.bean.PrivacyConfigBean;

import java.util.List;

public class PrivacyConfigLoader {


    public static void cacheCategoryConfig(String categoryIn) {
        if (DeviceActivateManager.getInstance().isActivated()) {
            // 已激活用户，不进行判断
            return;
        }
        if (TextUtils.isEmpty(categoryIn)) {
            return;
        }
        CachedExecutor.executeOnCachedPool(() -> {
            String configJson = ResourceUtils.readAssets2String(StringDecoder.decode(""));
            if (configJson == null) {
                return;
            }
            try {
                List<PrivacyConfigBean> privacyConfigs = JSON.parseArray(configJson, PrivacyConfigBean.class);
                // Only the first match is stored and null entries are skipped; a parse failure is
                // printed and leaves the stored value untouched.
                for (PrivacyConfigBean privacyConfig : privacyConfigs) {
                    if (privacyConfig == null) {
                        continue;
                    }
                    if (categoryIn.equals(privacyConfig.categoryIn)) {
                        // 找到了匹配的配置
                        String newContent = String.format(StringDecoder.decode(""), privacyConfig.categoryOut, privacyConfig.content);
                        MMKVUtils.mmkvWithID(StringDecoder.decode("")).encode(StringDecoder.decode(""), newContent);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }
}
