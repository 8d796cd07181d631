/*
 * Supplies a fallback list of after-login actions: getAfterLoginActions first passes the bundle to
 * PatchProxy.proxy and returns that result's value when it is supported, otherwise a new empty
 * ArrayList.
 */
package com.ss.android.ugc.aweme.account.service.default_;

import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.account.service.AccountDepeService;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;

@Metadata
public final class DefaultAccountDepeService implements AccountDepeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<Object> getAfterLoginActions(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 23232);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A fresh mutable list per call, never null; the bundle is not read on this path.
        return (List) new ArrayList();
    }
}
