/*
 * Runs a fixed setup sequence for subclass fragments. onCreateView inflates the layout from
 * getLayoutId, then calls setupInflatedView and initData; onViewCreated then calls initListener,
 * bindView and initView in that order. A finished flag is cleared at each onCreateView and set by
 * finish. It is checked before each of the last three steps, so a subclass that calls finish
 * inside one step stops the steps after it.
 */
package com.ss.android.bytedcert.video.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public abstract class AbsBaseFragment extends RootFragment {
    public static ChangeQuickRedirect patchRedirect9;
    private boolean finished;

    public abstract int getLayoutId();

    public abstract void initListener();

    public abstract void bindView(View view, Bundle savedInstanceState);

    public abstract void initView(View view);


    public void setupInflatedView(View view) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, its result is returned and none of the
        // setup below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect9, false, 12206);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // Reset for each view creation, so a finish left over from an earlier view does not skip
        // setup of the new view.
        finished = false;
        // attachToRoot is false: container only supplies layout parameters, and the fragment
        // framework adds the returned view.
        View view = inflater.inflate(getLayoutId(), container, false);
        setupInflatedView(view);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, patchRedirect9, false, 12205);
        if (proxyResult.isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);


        if (finished) {
            return;
        }
        initListener();

        if (finished) {
            return;
        }
        bindView(view, savedInstanceState);

        if (finished) {
            return;
        }
        initView(view);
    }

    /**
     * Call with care
     */
    public void finish() {
        finished = true;
    }

}
