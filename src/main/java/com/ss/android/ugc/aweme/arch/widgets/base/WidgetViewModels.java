/*
 * Supplies the ViewModelProvider scoped to a fragment. Every caller passing the same fragment gets
 * the same ViewModel instances, such as the shared DataCenter, unless a supported patch redirect
 * returns another provider.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class WidgetViewModels {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ViewModelProvider getViewModelProvider(Fragment fragment){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 24082);
        if (proxyResult.isSupported) {
            return (ViewModelProvider) proxyResult.result;
        }
        return ViewModelProviders.of(fragment);
    }
}
