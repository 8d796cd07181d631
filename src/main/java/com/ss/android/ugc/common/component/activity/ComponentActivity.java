/*
 * Activity base that passes each lifecycle callback on to the components returned by
 * createComponents. onCreate builds the SparseArray, and each later callback walks it by index,
 * calling the matching ComponentLifecycle method after the base activity's own handling. onDestroy
 * is the exception: it destroys components first and then releases the array. onStop goes through
 * stopWithPreDraw, which calls stopComponents for both the base onStop and the component stops.
 */
package com.ss.android.ugc.common.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.uikit.base.AbsActivity;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

/**
 * Activity that forwards its lifecycle callbacks to a set of components.
 */

public abstract class ComponentActivity extends AbsActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onCreate and nulled at the end of onDestroy; each forwarding loop needs it to be
     * non-null.
     */
    private SparseArray<ComponentLifecycle> components;

    /**
     * Called on each onCreate; the keys only set the iteration order, since valueAt walks entries
     * in ascending key order.
     */
    public abstract SparseArray<ComponentLifecycle> createComponents();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 39510).isSupported) {
            return;
        }
        // Built before super.onCreate so the array already exists while the base activity runs its
        // own onCreate.
        components = createComponents();
        super.onCreate(savedInstanceState);
        // Components are created after the base onCreate and get this activity with the same saved
        // state, which is null on a fresh start.
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).create(this, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39511).isSupported) {
            return;
        }
        super.onStart();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).start();
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39515).isSupported) {
            return;
        }
        super.onRestart();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).restart();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39513).isSupported) {
            return;
        }
        super.onResume();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).resume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39518).isSupported) {
            return;
        }
        super.onPause();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).pause();
        }
    }

    /**
     * Stops the activity and its components, then, when the transition crash optimizer is
     * active, dispatches a pre-draw pass on the decor view.
     */
    public static void stopWithPreDraw(ComponentActivity componentActivity) {
        if (PatchProxy.proxy(new Object[]{componentActivity}, null, changeQuickRedirect, true, 39520).isSupported) {
            return;
        }
        componentActivity.stopComponents();
        // The pre-draw pass runs only after every component has stopped, and any Throwable it
        // raises is swallowed so onStop finishes.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = (Activity) componentActivity;
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable e) {  //no throw here
            }
        }
    }

    public void stopComponents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39514).isSupported) {
            return;
        }
        // The base onStop runs before any component stop, the same super-first order as the other
        // callbacks.
        super.onStop();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).stop();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39509).isSupported) {
            return;
        }
        // No direct super.onStop here; stopComponents makes that call, so it must stay on this
        // path.
        ComponentActivity.stopWithPreDraw(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39516).isSupported) {
            return;
        }
        // Components are destroyed before super.onDestroy, the reverse of the super-first order
        // used elsewhere.
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).destroy();
        }
        if (components != null) {
            // Clearing and dropping the array releases the references to the components once they
            // are destroyed.
            components.clear();
            components = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 39519).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).newIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ints are boxed only for the proxy's argument array; the components receive the
        // original values.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 39517).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).activityResult(requestCode, resultCode, data);
        }
    }
}
