/*
 * Receives the result of a link lookup: true with the link, or false with null.
 */
package com.obraren.sceneadsdk.support.functions.prdlink;

public interface LinkCallback {

    void onResult(boolean success, String link);
}
