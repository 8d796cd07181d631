/*
 * Takes a widget view inflated asynchronously and hands it to the widget manager, using the widget
 * and target container held in this listener's fields.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.lifecycle.Lifecycle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class WidgetInflateListener implements AsyncLayoutInflater.OnInflateFinishedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    Widget widget;
    WidgetManager manager;
    ViewGroup container;

    @Override
    public void onInflateFinished(View view, int resId, ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{view, resId, parent}, this, changeQuickRedirect, false, 24118).isSupported) {
            return;
        }
        // Inflation can finish after the manager is removed, detached or destroyed; in those cases
        // the view is dropped and no widget is added.
        if (manager.isRemoving() || manager.isDetached() || manager.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        manager.addWidget(widget, container, view);
    }
}
