package com.obraren.sceneadsdk.adcore.ad.source;

/**
 * A source that another module hands in and starts itself; the SDK re-creates it when its plug-in loads.
 */
public abstract class PassiveAdSource extends AdSource {
}
