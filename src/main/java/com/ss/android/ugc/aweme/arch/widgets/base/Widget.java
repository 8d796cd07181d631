/*
 * Base class for a lifecycle-driven UI piece that is registered as an observer on a host
 * lifecycle. In onCreate it passes the view assigned before registration to onViewReady. It owns a
 * lazily created ViewModelStore that is cleared on destroy. The start, resume, pause, stop and
 * activity-result hooks do nothing here and are left for subclasses to override.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public abstract class Widget implements LifecycleObserver, ViewModelStoreOwner {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private; false from onCreate until onDestroy sets it true.
     */
    boolean destroyed;

    protected View view;
    private boolean attached;
    private ViewModelStore viewModelStore;

    public void onViewReady(View view) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24096).isSupported) {
            return;
        }
        attached = true;
        destroyed = false;
        // Receives whatever view was assigned before registration, which may be null.
        onViewReady(view);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24103).isSupported) {
            return;
        }
        attached = false;
        destroyed = true;
        if (viewModelStore != null) {
            // Clearing the store calls onCleared on each ViewModel it holds, so a DataCenter
            // scoped to this widget loses its values and live data here.
            viewModelStore.clear();
        }
    }
    @Override
    public ViewModelStore getViewModelStore() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24097);
        if (proxyResult.isSupported) {
            return (ViewModelStore) proxyResult.result;
        }
        // Created on first request, so a widget that never asks for ViewModels never allocates a
        // store.
        if(viewModelStore==null){
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    
    protected interface WidgetCallback {

    }
}
