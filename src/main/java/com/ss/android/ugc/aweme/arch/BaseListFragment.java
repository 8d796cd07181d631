/*
 * Base fragment for list screens. It inflates a layout chosen by the subclass, subscribes itself
 * to up to three data-center keys, builds the list display from the inflated view, and then lets
 * the subclass set up its views. Subclasses supply the keys, the layout and the display, and
 * handle the DataEvents delivered to this fragment as observer.
 */
package com.ss.android.ugc.aweme.arch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter;
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent;
import com.ss.android.ugc.aweme.arch.widgets.base.WidgetViewModels;
import com.ss.android.ugc.aweme.base.fragment.AmeBaseFragment;

public abstract class BaseListFragment<T> extends AmeBaseFragment implements Observer<DataEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected DataCenter dataCenter;
    protected ListDisplay<T> listDisplay;

    /**
     * A key returned empty or null is skipped, so a subclass can use fewer than three keys.
     */
    public abstract String getPrimaryKey();

    public abstract String getSecondaryKey();

    public abstract String getTertiaryKey();

    public abstract void initViews();

    public abstract int getLayoutRes();

    public abstract ListDisplay<T> createListDisplay(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 24024);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        int layoutId = getLayoutRes();
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 24023).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Subscribing happens before the display exists. LiveData only delivers to owners that are
        // at least started, so events reach this fragment after setupListDisplay has run.
        observeDataCenter();
        setupListDisplay(view);
        initViews();
    }

    public void setupListDisplay(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24025).isSupported) {
            return;
        }
        listDisplay = createListDisplay(view);
    }

    public void observeDataCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24022).isSupported) {
            return;
        }
        // A data center that is already assigned is reused. Otherwise the one scoped to this
        // fragment's ViewModel store is obtained, with this fragment as lifecycle owner.
        if (dataCenter == null) {
            dataCenter = DataCenter.obtain(WidgetViewModels.getViewModelProvider(this), this);
        }
        if (!TextUtils.isEmpty(getPrimaryKey())) {
            dataCenter.observe(getPrimaryKey(), this);
        }
        if (!TextUtils.isEmpty(getSecondaryKey())) {
            dataCenter.observe(getSecondaryKey(), this);
        }
        if (!TextUtils.isEmpty(getTertiaryKey())) {
            dataCenter.observe(getTertiaryKey(), this);
        }
    }
}
