package com.obraren.sceneadsdk.adcore.global;

/**
 * The format of an ad as the SDK reports it.
 */
public enum AdSourceType {
    FEED, REWARD_VIDEO, SPLASH, INTERACTION, BANNER, FULL_VIDEO, OTHER
}
