// Stand-in for the Lynx engine's container element base (the engine is absent).
package com.zenlafen.tasm.behavior.ui;

import android.view.ViewGroup;

import com.zenlafen.tasm.behavior.LynxContext;

public abstract class UIGroup<T extends ViewGroup> extends LynxUI<T> {
    public UIGroup(LynxContext context, Object param) {
        super(context, param);
    }
}
