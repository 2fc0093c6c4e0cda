/*
 * Holds the image cache path, a subfolder of the app cache dir. The path is computed once when
 * Dirs loads, so AdContext must already hold a context.
 */
package com.obraren.sceneadsdk.base.common;

import com.obraren.sceneadsdk.adcore.core.AdContext;

import java.io.File;

import strings.codec.runtime.StringDecoder;

public class CommonConfig {

    public static class Dirs {
        public static String imageCacheDir = new File(AdContext.getContext().getCacheDir(),
                StringDecoder.decode("")).getPath();
    }
}
