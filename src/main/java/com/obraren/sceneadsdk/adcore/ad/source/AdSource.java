package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * An ad network as the SDK knows it: its type, and the start of the network's SDK with the ids from the params.
 */
public abstract class AdSource {

    private boolean ready;

    protected boolean personalEnabled = true;

    public abstract String getSourceType();

    public boolean isReady() {
        return ready;
    }

    public void init(Context context, SceneAdParams params) {
        ready = true;
    }

    public void personalEnable(boolean isOpen) {
        personalEnabled = isOpen;
    }

    public boolean isPersonalEnabled() {
        return personalEnabled;
    }
}
