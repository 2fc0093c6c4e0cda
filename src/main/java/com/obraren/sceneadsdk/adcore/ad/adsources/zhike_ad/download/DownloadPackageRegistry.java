/*
 * An eagerly created singleton holding a synchronized set of package names; register may be called
 * from any thread, and registering the same name twice leaves one entry.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 记录由 SDK 下载的应用包名
 */
public class DownloadPackageRegistry {

    private static final DownloadPackageRegistry instance = new DownloadPackageRegistry();

    private final Set<String> packageNames = Collections.synchronizedSet(new HashSet<>());

    public static DownloadPackageRegistry getInstance() {
        return instance;
    }

    public void register(String packageName) {
        packageNames.add(packageName);
    }
}
