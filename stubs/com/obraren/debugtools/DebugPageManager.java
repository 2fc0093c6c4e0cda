// Stand-in for the separate debug-tools module: a page that lists its models' items; show() opens it.
package com.obraren.debugtools;

import android.app.Application;
import android.content.Intent;

import com.obraren.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

public class DebugPageManager {

    static final List<DebugModel> models = new ArrayList<>();

    private final Application application;

    private DebugPageManager(Application application) {
        this.application = application;
    }

    public static DebugPageManager with(Application application) {
        models.clear();
        return new DebugPageManager(application);
    }

    public DebugPageManager addDebugModel(DebugModel model) {
        models.add(model);
        return this;
    }

    public void show() {
        application.startActivity(new Intent(application, DebugPageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
