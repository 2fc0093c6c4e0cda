/*
 * Runs launch data through a chain of handlers: dispatch offers the data string to each handler in
 * the fixed HANDLERS order and stops at the first whose handle returns true, returning false if
 * none does.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;

/**
 * 启动处理器：每个处理器认领一种启动 action；dispatch 依次交给各处理器，直到有一个处理了它
 */
public abstract class LaunchHandler {

    /**
     * Order decides which handler wins, since an earlier claim hides the data from later ones; all
     * instances are built once at class load and shared across calls.
     */
    private static final LaunchHandler[] HANDLERS = {
            new WebLaunchHandler(), new DownloadLaunchHandler(), new AdDownloadHandler(),
            new ComponentLaunchHandler(), new DialogLaunchHandler(), new WithdrawLaunchHandler(),
            new IdiomAnswerHandler(), new SignInDialogHandler(), new NewUserDialogHandler(),
            new WheelHandler(), new SignFuliHandler(), new TuiaJumpHandler(), new JddCoinHandler(),
            new QzxSignInHandler(), new MainActivityHandler(), new ReflectLaunchHandler()
    };

    public abstract boolean handle(Context context, String data);

    public static boolean dispatch(Context context, String data) {
        for (LaunchHandler handler : HANDLERS) {
            if (handler.handle(context, data)) {
                return true;
            }
        }
        return false;
    }
}
