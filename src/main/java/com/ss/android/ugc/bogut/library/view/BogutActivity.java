/*
 * Activity base that ties one presenter, kept in a PresenterHolder, to the activity lifecycle. The
 * holder is built in the constructor and restored from the "presenter_state" bundle in onCreate.
 * It is saved back under the same key in onSaveInstanceState, attached to this activity in
 * onResume and detached in onPause. onDestroy destroys the presenter unless the activity is being
 * recreated for a configuration change, so a later instance can look it up again by its saved id.
 */
package com.ss.android.ugc.bogut.library.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.ugc.bogut.library.factory.ReflectiveProvider;
import com.ss.android.ugc.bogut.library.lifecycle.BaseLifecycleComponent;

public abstract class BogutActivity<P extends BaseLifecycleComponent> extends Activity {

    /**
     * Read by each PatchProxy.proxy guard below; when the proxy reports a call as supported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PresenterHolder<P> presenterHolder;

    public BogutActivity() {
        // getClass() is the runtime subclass, so each concrete activity gets a provider built from
        // its own class rather than from BogutActivity.
        presenterHolder = new PresenterHolder<>(
            ReflectiveProvider.<P>create(getClass()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 39470).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Null on a fresh start, when there is nothing to restore; restoring here, before
        // onResume, keeps restoreState's rule that no presenter exists yet.
        if (savedInstanceState != null) {
            presenterHolder
                .restoreState(savedInstanceState.getBundle("presenter_state"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 39479).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_state", presenterHolder.saveState());
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39474).isSupported) {
            return;
        }
        super.onResume();
        presenterHolder.attachView(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39478).isSupported) {
            return;
        }
        super.onPause();
        presenterHolder.detachView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39477).isSupported) {
            return;
        }
        super.onDestroy();
        presenterHolder.destroyPresenter(!isChangingConfigurations());
    }

    /**
     * Runs the real onStop and then, when the transition crash optimizer is active,
     * dispatches a pre-draw pass on the decor view.
     */
    public static void stopWithPreDraw(BogutActivity bogutActivity) {
        if (PatchProxy.proxy(new Object[]{bogutActivity}, null, changeQuickRedirect, true, 39471).isSupported) {
            return;
        }
        bogutActivity.stopActivity();
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = (Activity) bogutActivity;
            // Any Throwable from the pre-draw dispatch is swallowed, so onStop always completes
            // after the real stop has already run.
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable e) {  //no throw here
            }
        }
    }

    public void stopActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39476).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39469).isSupported) {
            return;
        }
        // No direct super.onStop here; that call happens in stopActivity, reached through
        // stopWithPreDraw, so any change must keep that path.
        BogutActivity.stopWithPreDraw(this);
    }

}
