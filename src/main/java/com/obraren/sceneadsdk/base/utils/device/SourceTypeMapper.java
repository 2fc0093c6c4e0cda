package com.obraren.sceneadsdk.base.utils.device;

import strings.codec.runtime.StringDecoder;

/**
 * Names an ad network as a bidding server names it in a loss notice.
 */
public class SourceTypeMapper {

    /**
     * The bidding name of the network of sourceType: GDT's own name, or the name of another network.
     */
    public static String toBiddingSource(String sourceType) {
        return StringDecoder.decode(sourceType.equals(StringDecoder.decode("dXFj")) ? "" : "");
    }
}
