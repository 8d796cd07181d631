/*
 * Fluent contract for a floating StarkFloatingView, in which the setup, attach, detach, add and
 * remove calls each return an IFloatingView so they can be chained. The view comes from an
 * instance or a layout id, takes layout params, an icon and a listener, and attaches to an
 * Activity or a FrameLayout.
 */
package com.bytedance.ies.stark.framework;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.ies.stark.framework.ui.StarkFloatingView;

import kotlin.Metadata;

@Metadata
public interface IFloatingView {
    StarkFloatingView getView();

    IFloatingView customView(StarkFloatingView view);

    IFloatingView customView(int layoutId);

    IFloatingView layoutParams(ViewGroup.LayoutParams params);

    IFloatingView icon(int resId);

    IFloatingView listener(StarkMagnetViewListener listener);

    IFloatingView attach(Activity activity);

    IFloatingView attach(FrameLayout container);

    IFloatingView detach(Activity activity);

    IFloatingView detach(FrameLayout container);

    IFloatingView add();

    IFloatingView remove();
}
