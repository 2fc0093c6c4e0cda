package com.obraren.sceneadsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.obraren.sceneadsdk.ServerTestBase;
import com.obraren.sceneadsdk.base.net.okhttp.OkHttpRequester;
import com.obraren.sceneadsdk.support.DataDecoder;

import org.json.JSONObject;
import org.junit.Test;

public class HiddenKeysTest extends ServerTestBase {

    @Test
    public void okHttpRequesterCannotSendWithItsHeaderNameHidden() throws Exception {
        // OkHttp refuses the empty header name before the request is made: the caller gets the exception.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> OkHttpRequester.postJson(
                app, server.url(), new JSONObject().put("a", 1), response -> { }, error -> { }));
        assertEquals("name is empty", e.getMessage());
        settle();
        assertEquals(0, server.received().size());
    }

    @Test
    public void dataDecoderCannotDecryptWithItsKeyHidden() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> DataDecoder.decodeString("AAAA"));
        assertEquals("Empty key", e.getMessage());
    }
}
