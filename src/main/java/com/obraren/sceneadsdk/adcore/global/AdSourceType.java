/*
 * Fixed set of seven ad styles the SDK reports.
 */
package com.obraren.sceneadsdk.adcore.global;

/**
 * SDK 上报的广告样式
 */
public enum AdSourceType {
    FEED, REWARD_VIDEO, SPLASH, INTERACTION, BANNER, FULL_VIDEO, OTHER
}
