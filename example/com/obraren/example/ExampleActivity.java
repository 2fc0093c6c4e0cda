package com.obraren.example;

import android.app.Activity;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SourceManager;

/**
 * A host app's screen: it starts the SDK once with its Application and the ids of the stand-in networks.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdContext.init(getApplication(), new SceneAdParams()
                .setDebug(true)
                .setChannel("100")
                .setGdtAppId("1101")
                .setKuaiShouAppId("90010")
                .setMainActivityClass(ExampleActivity.class));
        for (AdSource source : SourceManager.getInstance().getAdSourceList()) {
            System.out.println("source [" + source.getSourceType() + "] " + source.getClass().getSimpleName()
                    + " ready=" + source.isReady());
        }
    }
}
