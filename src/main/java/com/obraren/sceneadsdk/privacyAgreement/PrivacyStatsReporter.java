/*
 * Sends privacy events to SensorsTracker. Each method builds a JSONObject of integer fields and
 * tracks it under its own event name. A JSONException while filling the object is printed, and the
 * event is still tracked with whatever fields were added.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.sensorsdata.SensorsTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyStatsReporter {

    public static void reportPrivacyEvent(int id, int state) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), state);
            jsonObject.put(StringDecoder.decode(""), id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().track(StringDecoder.decode(""), jsonObject);
    }

    /**
     * The parameter order differs from reportPrivacyEvent: state comes first here and platformId
     * second.
     */
    public static void reportPrivacyStatus(int state, int platformId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), platformId);
            jsonObject.put(StringDecoder.decode(""), state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().track(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Reports only the user's agreement code, as a single field.
     */
    public static void reportPrivacyCode(int userAgree) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), userAgree);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().track(StringDecoder.decode(""), jsonObject);
    }

}
