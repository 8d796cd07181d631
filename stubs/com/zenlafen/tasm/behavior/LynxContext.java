// Stand-in for the Lynx engine's page context (the engine, a renderer, is absent): the Android
// context its elements are created in, and the screen size it lays them out for.
package com.zenlafen.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

public class LynxContext extends ContextWrapper {
    public LynxContext(Context base) {
        super(base);
    }

    public DisplayMetrics getScreenMetrics() {
        return getResources().getDisplayMetrics();
    }
}
