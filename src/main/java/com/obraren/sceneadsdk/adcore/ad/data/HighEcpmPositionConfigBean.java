package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/**
 * The positions whose loaded ads fill the high-eCPM pool.
 */
public class HighEcpmPositionConfigBean {

    public List<String> positions;
}
