// Stand-in for the Lynx SVG element (its renderer is absent): a plain view that draws nothing.
package com.zenlafen.component.svg;

import android.content.Context;
import android.view.View;

import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public class UISvg extends LynxUI<View> {
    public UISvg(LynxContext context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        return new View(context);
    }
}
