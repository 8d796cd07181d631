/*
 * Forwards each Android fragment lifecycle callback to FragmentComponent objects that a subclass
 * supplies through getComponents. onAttach fetches the SparseArray and stores it in components.
 * Every later callback walks it by index with valueAt, so components are called in ascending key
 * order. Each override first asks PatchProxy whether the call is handled there and returns early
 * if so, skipping both super and the components. onDetach empties and drops the array, so a set
 * lives from one attach to the next detach.
 */
package com.ss.android.ugc.common.component.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.uikit.base.AbsFragment;

public abstract class ComponentFragment extends AbsFragment {
    /**
     * Set in onAttach and cleared to null in onDetach. The loops in the other callbacks rely on
     * the platform calling onAttach before them.
     */
    private SparseArray<FragmentComponent> components;

    /**
     * Static hook read by every override through PatchProxy.proxy. Each call passes its own
     * arguments, this instance and a per-method number.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A supported result skips the whole body, including super.onCreate and the component
        // loop.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 39522).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Super runs first, then each component gets the same savedInstanceState, which is null on
        // a fresh start.
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i)
                    .create(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the void callbacks, a supported result here supplies the returned view. Otherwise
        // the base class builds it, and no component takes part.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 39526);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 39523).isSupported) {
            return;
        }
        super.onStart();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i)
                    .start();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 39528).isSupported) {
            return;
        }
        super.onResume();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i)
                    .resume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 39531).isSupported) {
            return;
        }
        super.onPause();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i)
                    .pause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 39521).isSupported) {
            return;
        }
        super.onStop();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i)
                    .stop();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 39527).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i)
                    .viewStateRestored(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, patchRedirect, false, 39524).isSupported) {
            return;
        }
        // Components write into the same outState after the base class. A component that puts an
        // existing key replaces that value.
        super.onSaveInstanceState(outState);
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i)
                    .saveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, patchRedirect, false, 39529).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i)
                    .configurationChanged(newConfig);
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 39532).isSupported) {
            return;
        }
        // Components detach before super.onDetach, while the fragment is still attached.
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).detach();
        }
        // Releasing the array lets a later onAttach start from a fresh getComponents result.
        if (components != null) {
            components.clear();
            components = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 39530).isSupported) {
            return;
        }
        // Like onDetach, components are torn down before super, while start-up callbacks run super
        // first.
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i)
                    .destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 39525).isSupported) {
            return;
        }
        // getComponents is called on every attach. Components receive attach(activity, this)
        // before super.onAttach runs.
        components = getComponents();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).attach(activity, this);
        }
        super.onAttach(activity);
    }

    /**
     * Called once per onAttach. The fragment clears the returned array in onDetach, so any other
     * holder of that same instance sees it emptied.
     */
    public abstract SparseArray<FragmentComponent> getComponents();
}
