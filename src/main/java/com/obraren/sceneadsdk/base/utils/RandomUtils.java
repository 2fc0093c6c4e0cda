/*
 * Random positive request sequence ids.
 */
package com.obraren.sceneadsdk.base.utils;

import java.util.concurrent.ThreadLocalRandom;

public class RandomUtils {

    /** 请求序列号用的随机正整数 id */
    public static int nextSeqId() {
        // The upper bound is exclusive, so ids range from 1 to Integer.MAX_VALUE - 1.
        return ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE);
    }
}
