/*
 * Product-id helpers. They map numeric product ids in fixed ranges to a main id held in public
 * static fields, test AdContext's product id against one of those ranges, and replace placeholder
 * keys in text with the app name or a reward unit. The app name and reward unit are computed on
 * first use and cached in static fields, so later changes to AdContext params are not seen. The
 * *_PRD_ID fields are not assigned here, so until some other code sets them, a matching id maps to
 * null.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import strings.codec.runtime.StringDecoder;

import com.blankj.utilcode.util.StringUtils;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

public class ProductUtils {
    public static final String KEY_REWARD_UNIT = StringDecoder.decode("");
    public static final String KEY_APP_NAME = StringDecoder.decode("");

    /**
     * Cache read first by getRewardUnit; because it is public, presetting it skips the lookup
     * entirely.
     */
    public static String sRewardUnit;

    public static String QZX_PRD_ID;
    public static String CZWY_PRD_ID;
    public static String FINEVIDEO_PRD_ID;
    public static String JDD_PRD_ID;
    public static String SDH_PRD_ID;

    private static String sAppName;

    /**
     * Examples: "14200" gives QZX_PRD_ID; "15050" fails the 15100..15999 test and then matches
     * 15000..15099, giving JDD_PRD_ID; "0" and "-1" give CZWY_PRD_ID; "20000" is returned
     * unchanged. For "abc" the parse throws, the stack trace is printed and the input is returned.
     * Null or blank input is returned as is.
     */
    public static String getMainPrdid(String prdid) {
        if (!StringUtils.isTrimEmpty(prdid)) {
            try {
                int prdIdINt = Integer.parseInt(prdid);
                if (14000 <= prdIdINt && prdIdINt <= 14499) {
                    prdid = QZX_PRD_ID;
                }else if (15100 <= prdIdINt && prdIdINt <= 15999) {
                    prdid = FINEVIDEO_PRD_ID;
                }else if (-1 <= prdIdINt && prdIdINt <= 1499) {
                    prdid = CZWY_PRD_ID;
                }else if (15000 <= prdIdINt && prdIdINt <= 15099) {
                    prdid = JDD_PRD_ID;
                }else if (17400 <= prdIdINt && prdIdINt <= 17499) {
                    prdid = SDH_PRD_ID;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return prdid;
    }

    /**
     * Order of precedence: the cached value, then AdContext params' reward unit when non-empty,
     * then one of two decoded values chosen by comparing the product id with a decoded constant.
     * Whichever wins is cached.
     */
    public static String getRewardUnit() {
        if (!TextUtils.isEmpty(sRewardUnit)) {
            return sRewardUnit;
        }

        String prdId = AdContext.getPrdId();
        String rewardUinit = "";
        if (AdContext.getParams() != null) {
            rewardUinit = AdContext.getParams().getRewardUnit();
        }
        if (!TextUtils.isEmpty(rewardUinit)) {
            sRewardUnit = rewardUinit;
        } else if (StringDecoder.decode("").equals(prdId)) {
            sRewardUnit = StringDecoder.decode("");
        } else {
            sRewardUnit = StringDecoder.decode("");
        }
        return sRewardUnit;
    }

    /**
     * Uses the same 14000..14499 range as the QZX branch of getMainPrdid. A non-numeric id, or a
     * null one (Integer.valueOf(null) throws NumberFormatException), gives false.
     */
    public static boolean isQzx() {
        try {
            int prdid = Integer.valueOf(AdContext.getPrdId());
            if (14000 <= prdid && prdid <= 14499) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A null context or an empty text returns the text untouched, before any app-name lookup
     * happens.
     */
    public static String replaceAppName(Context context, String text) {
        if (context == null) {
            return text;
        }
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (TextUtils.isEmpty(sAppName)) {
            sAppName  = DeviceUtils.getAppName(context, context.getPackageName());
        }
        return text.replaceAll(KEY_APP_NAME, sAppName);
    }

    /**
     * Only plain String text is replaced. Styled or other CharSequence text is left as it is.
     */
    public static void replaceRewardUnit(TextView tv) {
        if (tv == null) {
            return;
        }
        CharSequence charText = tv.getText();
        if (charText instanceof String) {
            String text = (String) charText;
            tv.setText(text.replaceAll(KEY_REWARD_UNIT, getRewardUnit()));
        }
    }

    public static String replaceRewardUnit(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replaceAll(KEY_REWARD_UNIT, getRewardUnit());
    }
}
