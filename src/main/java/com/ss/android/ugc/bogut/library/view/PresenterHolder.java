/*
 * Keeps one presenter across an activity's lifecycle and across recreation. State from
 * restoreState is held until the first obtainPresenter call. That call either reuses a presenter
 * found in PresenterStorage under the saved id, or makes a new one through the provider and
 * registers it. saveState writes that id and the presenter's own bundle. The resumed flag pairs
 * attachView with detachView so neither runs twice in a row, and destroyPresenter drops the
 * presenter only when asked to.
 */
package com.ss.android.ugc.bogut.library.view;

import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.bogut.library.factory.PresenterStorage;
import com.ss.android.ugc.bogut.library.factory.Provider;
import com.ss.android.ugc.bogut.library.lifecycle.BaseLifecycleComponent;

/**
 * 视图状态保持器
 */

public final class PresenterHolder<P extends BaseLifecycleComponent> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; then obtainPresenter never creates anything and saveState returns an empty
     * bundle.
     */
    private Provider<P> presenterProvider;
    private P presenter;
    private boolean resumed;
    /**
     * Non-null only between restoreState and the next obtainPresenter call.
     */
    private Bundle savedState;

    public PresenterHolder(Provider<P> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * get the presenter. this will create the presenter when it is first called.
     *
     * @return the presenter
     */
    public P obtainPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39499);
        if (result.isSupported) {
            return (P) result.result;
        }
        if (presenterProvider != null) {
            // A stored presenter wins over a new one, so a presenter kept through a configuration
            // change is reused with its live state rather than rebuilt from the bundle.
            if (presenter == null && savedState != null) {
                presenter = (P) PresenterStorage.INSTANCE
                    .getPresenter(savedState.getString("presenter_id"));
            }

            if (presenter == null){
                presenter = presenterProvider.get();
                PresenterStorage.INSTANCE.add(presenter);
                presenter.create(savedState == null ? null : savedState.getBundle("presenter"));
            }

            // Cleared so the saved bundle is used once; later calls just return the cached
            // presenter.
            savedState = null;
        }

        return presenter;
    }

    /**
     * Saves the presenter's state and id into a new bundle.
     * @return the saved state
     */
    public Bundle saveState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39503);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        // Makes sure a presenter exists before saving, so a holder that never reached onResume
        // still writes an id and state.
        obtainPresenter();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.save(presenterState);

            bundle.putBundle("presenter", presenterState);
            bundle.putString("presenter_id", PresenterStorage.INSTANCE.getId(presenter));
        }
        return bundle;
    }

    public void restoreState(Bundle savedState) {
        if (PatchProxy.proxy(new Object[]{savedState}, this, changeQuickRedirect, false, 39501).isSupported) {
            return;
        }
        // A restore after a presenter exists would be cleared unused by the next obtainPresenter,
        // so it fails at once instead.
        if (presenter != null) {
            throw new IllegalArgumentException(
                "onRestoreInstanceState() should be called before onResume()");
        }

        // The Parcel round trip stores an independent copy, so later changes to the caller's
        // bundle do not reach the saved state.
        this.savedState = (Bundle) ParcelSerializer.fromBytes(ParcelSerializer.toBytes(savedState));
    }

    public void attachView(Object view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 39498).isSupported) {
            return;
        }
        obtainPresenter();

        if (presenter != null && !resumed) {
            presenter.attachView(view);
            resumed = true;
        }
    }

    public void detachView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39504).isSupported) {
            return;
        }
        if (presenter != null && resumed) {
            presenter.detachView();
            resumed = false;
        }
    }

    public void destroyPresenter(boolean destroy) {
        if (PatchProxy.proxy(new Object[]{new Byte(destroy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39502).isSupported) {
            return;
        }
        if (presenter != null && destroy) {
            presenter.destroy();
            presenter = null;
        }
    }

}
