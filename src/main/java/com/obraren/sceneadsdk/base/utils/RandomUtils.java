package com.obraren.sceneadsdk.base.utils;

import java.util.concurrent.ThreadLocalRandom;

public class RandomUtils {

    /** A random positive id for a request's sequence. */
    public static int nextSeqId() {
        return ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE);
    }
}
