package com.obraren.sceneadsdk.base.utils;

import java.util.UUID;

/**
 * The id of this run of the app.
 */
public class SessionUtils {

    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static String getSessionId() {
        return SESSION_ID;
    }
}
