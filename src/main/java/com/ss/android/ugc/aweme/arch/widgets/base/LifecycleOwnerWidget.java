/*
 * A widget that is also a LifecycleOwner, so other components can observe the widget itself. Each
 * callback it receives is mirrored into its own LifecycleRegistry. Start-side callbacks run the
 * base code and then publish the event, while stop-side callbacks publish first and then run the
 * base code.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class LifecycleOwnerWidget extends Widget implements LifecycleOwner {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The registry starts in the INITIALIZED state and only advances through the events forwarded
     * below.
     */
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24069).isSupported) {
            return;
        }
        super.onCreate();
        // Published after super, so observers of ON_CREATE find the widget attached and
        // onViewReady already run.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24067).isSupported) {
            return;
        }
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24068).isSupported) {
            return;
        }
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24071).isSupported) {
            return;
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24066).isSupported) {
            return;
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24070).isSupported) {
            return;
        }
        // Published before super, so observers of ON_DESTROY run while the widget's ViewModel
        // store has not yet been cleared.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
