// Stand-in for the Lynx engine's background manager of an element (the engine is absent): its
// background image layers, painted by a BackgroundDrawable.
package com.zenlafen.tasm.behavior.ui.utils;

import com.zenlafen.react.bridge.ReadableArray;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;

public class LynxBackground {
    private final LynxContext context;
    private BackgroundDrawable drawable;

    public LynxBackground(LynxContext context) {
        this.context = context;
    }

    public void setLayerImage(ReadableArray layers, LynxBaseUI ui) {
        if (drawable == null) drawable = new BackgroundDrawable(context, 0);
        drawable.setLayerImage(layers, ui);
    }

    public BackgroundDrawable getDrawable() {
        return drawable;
    }
}
