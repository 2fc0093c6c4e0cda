package com.obraren.sceneadsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.TestSdk;
import com.obraren.sceneadsdk.adcore.utils.common.MMKVUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyConfigLoader;
import com.obraren.sceneadsdk.privacyAgreement.net.PrivacyNetClient;

import org.junit.Test;

public class PrivacyTest extends ServerTestBase {

    @Test
    public void thePrivacyInfoIsPosted() throws Exception {
        PrivacyNetClient.getInstance().postPrivacyInfo("device", "android", "sim");
        await(() -> server.received().size() == 1);
        // Device, Android id and SIM code go under the same hidden key: the SIM code stays.
        assertEquals("{\"\":\"sim\"}", server.received().get(0).body);
    }

    @Test
    public void theCategoryConfigIsNotCachedWhileTheAssetsFileNameIsHidden() throws Exception {
        TestSdk.reset(DeviceActivateManager.class, "instance");
        assertFalse(DeviceActivateManager.getInstance().isActivated());
        // A hidden name is "": the assets root, which AssetManager can't open, so there is nothing to cache.
        PrivacyConfigLoader.cacheCategoryConfig("idiom");
        settle();
        assertNull(MMKVUtils.mmkvWithID("").decodeString(""));
    }
}
