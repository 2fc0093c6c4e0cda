package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A handler of one kind of launch action: dispatch offers the launch JSON to each handler in turn until one
 * takes it. The list stays empty until the handlers are brought in.
 */
public abstract class LaunchHandler {

    private static final List<LaunchHandler> handlers = new ArrayList<>();

    public abstract boolean handle(Context context, String launchJson);

    public static boolean dispatch(Context context, String launchJson) {
        for (LaunchHandler handler : handlers) {
            if (handler.handle(context, launchJson)) {
                return true;
            }
        }
        return false;
    }
}
