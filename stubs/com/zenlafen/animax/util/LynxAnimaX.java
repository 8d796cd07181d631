// Stand-in for the AnimaX animation player's Lynx element (the player, a renderer, is absent):
// its element is a plain view that plays nothing.
package com.zenlafen.animax.util;

import android.content.Context;
import android.view.View;

import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public final class LynxAnimaX {
    private static final LynxAnimaX INSTANCE = new LynxAnimaX();
    private volatile boolean initialized;

    public static LynxAnimaX inst() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public LynxUI<View> createUI(LynxContext context) {
        return new LynxUI<View>(context) {
            @Override
            protected View createView(Context c) {
                return new View(c);
            }
        };
    }
}
