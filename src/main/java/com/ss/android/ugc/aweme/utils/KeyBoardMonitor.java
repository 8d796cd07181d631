/*
 * Infers soft-keyboard visibility from layout changes. On each global layout pass it compares the
 * content view's bottom with the bottom of the window's visible frame and reports shown or hidden
 * to the listener. Adding it to the view's ViewTreeObserver happens outside this class; unregister
 * and the ON_DESTROY callback only remove it.
 */
package com.ss.android.ugc.aweme.utils;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class KeyBoardMonitor implements ViewTreeObserver.OnGlobalLayoutListener, LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View contentView;
    private KeyboardListener listener;

    public KeyBoardMonitor(View contentView, KeyboardListener listener) {
        this.contentView = contentView;
        this.listener = listener;
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37985).isSupported) {
            return;
        }
        if (contentView != null) {

            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37987).isSupported) {
            return;
        }
        unregister();
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37986).isSupported) {
            return;
        }
        Rect r = new Rect();
        //获取屏幕的可见区域
        contentView.getWindowVisibleDisplayFrame(r);
        //获取屏幕的显示参数
        DisplayMetrics dm = contentView.getResources().getDisplayMetrics();
        // Shown when more than 100dp of the view is covered; e.g. at density 3 the threshold is
        // 300px, so a 900px gap reports shown and a 120px gap reports hidden.
        if ((contentView.getBottom() - r.bottom) > (100 * dm.density)) {
            //键盘显示了
            listener.onKeyboardShown();
        } else {
            // Fires on every layout pass, so the listener can get repeated calls with the same
            // state.
            listener.onKeyboardHidden();
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
