/*
 * Gives a component a lifecycle that its holder drives: create, restore, save and destroy each
 * forward to an overridable on-hook. attachView and detachView keep the current view around the
 * onAttachView and onDetachView hooks. Destroy listeners are notified before onDestroy. Every
 * entry point except save first asks the hotfix proxy and skips its whole body when the proxy
 * reports the call as supported.
 */
package com.ss.android.ugc.bogut.library.lifecycle;

import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 组件生命周期基类：可绑定视图，销毁时先通知监听者
 */
public class BaseLifecycleComponent<View> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnDestroyListener {
        void onDestroy();
    }

    /**
     * The list is copy-on-write, so the loop in destroy walks a snapshot and a listener may remove
     * itself or add another without breaking it. Duplicates are kept, so adding the same listener
     * twice notifies it twice.
     */
    private CopyOnWriteArrayList<OnDestroyListener> destroyListeners = new CopyOnWriteArrayList<>();

    public void addOnDestroyListener(OnDestroyListener destroyListener) {
        if (PatchProxy.proxy(new Object[]{destroyListener}, this, changeQuickRedirect, false, 39451).isSupported) {
            return;
        }
        destroyListeners.add(destroyListener);
    }

    public void removeOnDestroyListener(OnDestroyListener destroyListener) {
        if (PatchProxy.proxy(new Object[]{destroyListener}, this, changeQuickRedirect, false, 39449).isSupported) {
            return;
        }
        destroyListeners.remove(destroyListener);
    }

    public void create(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 39452).isSupported) {
            return;
        }
        onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39453).isSupported) {
            return;
        }
        // Listeners run in the order they were added, before the subclass's onDestroy teardown,
        // and they stay registered afterwards.
        for (OnDestroyListener listener : destroyListeners) {
            listener.onDestroy();
        }
        onDestroy();
    }

    public void onDestroy() {
    }

    public void restore(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 39447).isSupported) {
            return;
        }
        onRestore(savedInstanceState);
    }

    public void onRestore(Bundle savedInstanceState) {
    }

    /**
     * Writes the component's state into outState, which the holder keeps across recreation.
     */
    public void save(Bundle outState) {
        // Unlike the other entry points, this calls onSave directly, with no proxy check.
        onSave(outState);
    }

    public void onSave(Bundle outState) {
    }

    public void attachView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 39448).isSupported) {
            return;
        }
        // The field is set before the hook runs, so the view is already held when onAttachView is
        // called.
        this.view = view;
        onAttachView(view);
    }

    private View view;

    public void detachView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39450).isSupported) {
            return;
        }
        // The hook runs while the view is still held, and the reference is cleared only after it
        // returns.
        onDetachView();
        this.view = null;
    }

    public void onAttachView(View view) {
    }

    public void onDetachView() {
    }
}
