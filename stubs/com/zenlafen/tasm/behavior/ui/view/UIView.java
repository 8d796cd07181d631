// Stand-in for the Lynx engine's plain view element (the engine, which lays children out, is absent).
package com.zenlafen.tasm.behavior.ui.view;

import android.content.Context;

import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.UIGroup;

public class UIView extends UIGroup<AndroidView> {
    public UIView(LynxContext context) {
        super(context, null);
    }

    public UIView(LynxContext context, Object param) {
        super(context, param);
    }

    @Override
    protected AndroidView createView(Context context) {
        return new AndroidView(context);
    }
}
