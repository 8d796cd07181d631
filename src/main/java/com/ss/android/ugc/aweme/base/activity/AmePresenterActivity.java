/*
 * Ties a presenter's lifecycle to the activity through a PresenterDelegate created for the runtime
 * subclass. Presenter state is saved into and restored from the activity Bundle under one key. The
 * view is attached on every onResume and detached before destruction. The presenter is destroyed
 * for good only when the activity is not being recreated for a configuration change, and onStop
 * follows the same static-helper path as AmeBaseActivity.
 */
package com.ss.android.ugc.aweme.base.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.ugc.bogut.library.factory.ViewPresenterFactory;
import com.ss.android.ugc.bogut.library.presenter.Presenter;
import com.ss.android.ugc.bogut.library.view.PresenterDelegate;

public abstract class AmePresenterActivity<P extends Presenter> extends AmeSSActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built at field initialization from getClass(), so the factory is looked up for the concrete
     * subclass, not this abstract class.
     */
    private PresenterDelegate<P> presenterDelegate = new PresenterDelegate<>(ViewPresenterFactory.fromViewClass(getClass()));

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 24490).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // A null bundle means a fresh start with nothing to restore; the key must match the one
        // written in onSaveInstanceState.
        if (bundle != null) {
            this.presenterDelegate.restoreState(bundle.getBundle("presenter_state"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 24498).isSupported) {
            return;
        }
        super.onSaveInstanceState(bundle);
        bundle.putBundle("presenter_state", this.presenterDelegate.saveState());
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24493).isSupported) {
            return;
        }
        super.onResume();
        // The view is attached after super.onResume on every resume, not just once at creation.
        this.presenterDelegate.takeView(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24496).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24495).isSupported) {
            return;
        }
        // The view is dropped before super.onDestroy. destroy receives true when the activity is
        // finishing and false during a configuration change, so a rotation passes false.
        this.presenterDelegate.dropView();
        super.onDestroy();
        this.presenterDelegate.destroy(!isChangingConfigurations());
    }
    /**
     * Same steps as AmeBaseActivity.stopAndDispatchPreDraw, with API level 21 written as a
     * literal.
     */
    public static void stopAndDispatchPreDraw(AmePresenterActivity ameBaseActivity)
    {
            if (PatchProxy.proxy(new Object[] { ameBaseActivity }, null, patchRedirect, true, 24499).isSupported)
              return;
            ameBaseActivity.callSuperOnStop();
            if (EnterTransitionCrashOptimizer.getContext() == null)
              return;
            Activity localActivity = (Activity)ameBaseActivity;
            if (Build.VERSION.SDK_INT < 21)
              return;
            try
            {
              localActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
              return;
            }
            catch (Throwable localThrowable)
            {
            }
    }

    /**
     * Exposes super.onStop to the static helper, which cannot call it directly.
     */
    public void callSuperOnStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24497).isSupported) {
            return;
        }
        
        super.onStop();
    }
    
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 24489).isSupported) {
            return;
        }
        stopAndDispatchPreDraw(this);
    }
}
