/*
 * Declares one callback that builds a View from a layout id, a parent and an attach flag.
 */
package com.bytedance.ies.dmt.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
    View createView(Context context, int layoutId, ViewGroup parent, boolean attachToParent);
}
