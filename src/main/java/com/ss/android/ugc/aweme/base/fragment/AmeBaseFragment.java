/*
 * Base fragment that ties ButterKnife view binding and optional EventBus registration to the view
 * lifecycle. onViewCreated binds views and registers for events, and onDestroyView undoes both.
 * Subclasses opt in or out by overriding usesButterKnife, which is on by default, and
 * usesEventBus, which is off by default. The fragment also acts as an AnalysisProvider with no
 * analysis and logs each created page's class name.
 */
package com.ss.android.ugc.aweme.base.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.analysis.Analysis;
import com.ss.android.ugc.aweme.analysis.AnalysisProvider;
import com.ss.android.ugc.aweme.framework.analysis.CrashlyticsWrapper;
import com.ss.android.ugc.common.component.fragment.ComponentFragment;
import com.ss.android.ugc.common.component.fragment.FragmentComponent;

import org.greenrobot.eventbus.EventBus;

public abstract class AmeBaseFragment extends ComponentFragment implements AnalysisProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean loaded = false;
    private Unbinder unbinder;

    @Override
    public Analysis getAnalysis() {
        return null;
    }

    @Override
    public SparseArray<FragmentComponent> getComponents() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24646);
        // Unless proxied, returns a fresh empty array on each call, so the base fragment
        // contributes no components.
        return proxy.isSupported ? (SparseArray) proxy.result : new SparseArray<>();
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 24649).isSupported) {
            if (usesButterKnife()) {
                // Binding happens before super.onViewCreated, so bound fields are already set when
                // the superclass callback runs.
                this.unbinder = ButterKnife.bind(this, view);
            }
            super.onViewCreated(view, bundle);
            EventBus instance = EventBus.getDefault();
            // The isRegistered check keeps a repeated onViewCreated from registering twice, which
            // EventBus rejects with an exception.
            if (!instance.isRegistered(this) && usesEventBus()) {
                instance.register(this);
            }
        }
    }

    public boolean usesEventBus() {
        return false;
    }

    public boolean usesButterKnife() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 24648).isSupported) {
            super.onActivityCreated(bundle);
        }
    }

    @Override
    public void onDestroyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24650).isSupported) {
            super.onDestroyView();
            // unbinder stays null when usesButterKnife returned false, so this check covers
            // fragments that never bound views.
            if (this.unbinder != null) {
                this.unbinder.unbind();
            }
            EventBus instance = EventBus.getDefault();
            // Mirrors the registration in onViewCreated; if usesEventBus changes its answer
            // between the two calls, the subscriber stays registered.
            if (usesEventBus() && instance.isRegistered(this)) {
                instance.unregister(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 24647).isSupported) {
            super.onCreate(bundle);
            // Logs the concrete subclass name, not AmeBaseFragment, each time a fragment is
            // created.
            CrashlyticsWrapper.log("current page：" + getClass().getSimpleName());
        }
    }
}
