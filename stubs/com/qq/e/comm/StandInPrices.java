// Not a GDT class: the prices (eCPM in fen) that the GDT stand-in ads quote, by position id, set by the host or a
// test; an ad of a position without one quotes -1, as a GDT ad without a price does.
package com.qq.e.comm;

import java.util.HashMap;
import java.util.Map;

public final class StandInPrices {
    public static final Map<String, Integer> ECPMS = new HashMap<>();

    private StandInPrices() {
    }

    public static int of(String positionId) {
        return ECPMS.getOrDefault(positionId, -1);
    }
}
