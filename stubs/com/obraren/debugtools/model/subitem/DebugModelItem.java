// Stand-in for the separate debug-tools module: an item of a model, shown as a View on its page.
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.view.View;

public abstract class DebugModelItem {

    public abstract View createView(Context context);
}
