package com.obraren.sceneadsdk.net;

import static org.junit.Assert.assertEquals;

import com.obraren.sceneadsdk.ServerTestBase;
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
}
