/*
 * A tappable action: getDesc defaults to null, meaning no description line. Subclasses supply the
 * click behaviour and receive the tapping context.
 */
package com.bytedance.ies.stark.framework.ui.action;

import android.content.Context;

/**
 * A debug panel row that runs onClick when tapped; the description line shows only when set.
 */
public abstract class ButtonAction implements IAction {

    public String getDesc() {
        return null;
    }

    public abstract void onClick(Context context);
}
