/*
 * A child fragment that hosts widgets. addWidget attaches a widget's view to its parent and
 * registers the widget as an observer of this fragment's lifecycle. Activity results are forwarded
 * to every widget, and a fragment lifecycle callback removes this manager once the parent
 * fragment's view is destroyed.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WidgetManager extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = WidgetManager.class.getCanonicalName();

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The parent fragment, captured in onAttach; the lifecycle callback compares against it by
     * identity.
     */
    private Fragment hostFragment;

    private Widget.WidgetCallback callback = new Widget.WidgetCallback() {
    };

    /**
     * Copy-on-write, so the iteration in onActivityResult is unaffected if widgets are added while
     * it runs.
     */
    private List<Widget> widgets = new CopyOnWriteArrayList<>();

    final void addWidget(Widget widget, View parent, View widgetView) {
        if (PatchProxy.proxy(new Object[]{widget, parent, widgetView}, this, changeQuickRedirect, false, 24127).isSupported) {
            return;
        }

        widget.view = widgetView;
        // The widget's view is set even when it is not added to a parent, so onViewReady still
        // receives it.
        if (parent != null && parent instanceof ViewGroup && widgetView != null) {
            ((ViewGroup) parent).addView(widgetView);
        }
        widgets.add(widget);
        // Adding the observer makes the lifecycle replay events up to the current state, so a
        // widget added late still gets onCreate and the later callbacks at once.
        getLifecycle().addObserver(widget);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostFragment = getParentFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int res, Intent intent) {
        if (PatchProxy.proxy(new Object[]{requestCode, res, intent}, this, changeQuickRedirect, false, 24132).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, res, intent);
        for (Widget widget : widgets) {
            widget.onActivityResult(requestCode, res, intent);
        }
    }

    FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            if (PatchProxy.proxy(new Object[]{fm, f}, this, changeQuickRedirect, false, 24117).isSupported) {
                return;
            }
            if (f == hostFragment) {
                // The callback unregisters itself first so it cannot fire again. The removal then
                // commits synchronously and is allowed even after state has been saved.
                fm.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
                FragmentTransaction transaction = f.getChildFragmentManager().beginTransaction();
                transaction.remove(WidgetManager.this);
                transaction.commitNowAllowingStateLoss();
            }
        }
    };
}
