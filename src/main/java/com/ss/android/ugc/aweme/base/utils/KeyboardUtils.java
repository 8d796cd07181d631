/*
 * Keeps static registries for two lifecycle-bound helpers, and each helper removes itself from its
 * registry and drops its view references when its owner's lifecycle ends. ClearCursorDecorator
 * cleans up at ON_DESTROY. AndroidBug5497Workaround cleans up earlier, at ON_STOP, and also
 * detaches its global layout listener from the content view.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class KeyboardUtils {
    /**
     * The registry is static, so its entries outlive any screen, and each helper must remove
     * itself to stop being reachable from here.
     */
    private static List<ClearCursorDecorator> cursorDecorators = new ArrayList(2);
    /**
     * 73 dp is converted to pixels once, when the class loads.
     */
    private static final int defaultHeight_old = UnitUtils.dp2px(73.0d);
    private static List<AndroidBug5497Workaround> workarounds = new ArrayList(2);

    public interface KeyboardCallback {
    }

    public static class ClearCursorDecorator implements LifecycleObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private EditText editText;

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25306).isSupported) {
                return;
            }
            this.editText = null;
            // The loop matches by identity and breaks right after the removal, so the iterator
            // never steps over the changed list, which would throw
            // ConcurrentModificationException.
            for (ClearCursorDecorator decorator : KeyboardUtils.cursorDecorators) {
                if (decorator == this) {
                    KeyboardUtils.cursorDecorators.remove(this);
                    break;
                }
            }
        }
    }

    private static class AndroidBug5497Workaround implements LifecycleObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View contentView;
        private KeyboardCallback callback;
        private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25303).isSupported) {
                return;
            }
            for (AndroidBug5497Workaround androidBug5497Workaround : KeyboardUtils.workarounds) {
                if (androidBug5497Workaround == this) {
                    KeyboardUtils.workarounds.remove(androidBug5497Workaround);
                    break;
                }
            }
            View view = this.contentView;
            // Removing a listener from a ViewTreeObserver that is no longer alive throws
            // IllegalStateException, so liveness is checked first.
            if (view != null && view.getViewTreeObserver() != null && this.contentView.getViewTreeObserver().isAlive()) {
                this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            }
            // The fields are nulled after detaching, so the stopped helper keeps no view, listener
            // or callback reachable.
            this.contentView = null;
            this.layoutListener = null;
            this.callback = null;
        }
    }
}
