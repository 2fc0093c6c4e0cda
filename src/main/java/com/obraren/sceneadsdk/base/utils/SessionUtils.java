/*
 * Session id for the current process.
 */
package com.obraren.sceneadsdk.base.utils;

import java.util.UUID;

/**
 * 本次应用运行的会话 id
 */
public class SessionUtils {

    /**
     * Generated once when the class loads, so it stays the same until the process restarts.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static String getSessionId() {
        return SESSION_ID;
    }
}
