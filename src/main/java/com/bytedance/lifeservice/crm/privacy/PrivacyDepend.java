/*
 * Answers the app-base privacy check by delegating to PrivacyManager.INSTANCE.isAgreed. Before
 * that, it gives the static changeQuickRedirect hook, through PatchProxy, a chance to supply the
 * answer.
 */
package com.bytedance.lifeservice.crm.privacy;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.app_base.depend.IPrivacyDepend;

import kotlin.Metadata;

@Metadata
public final class PrivacyDepend implements IPrivacyDepend {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.bytedance.lifeservice.crm.app_base.depend.IPrivacyDepend
    public boolean isPrivacyAgreed() {
        // When the proxy reports isSupported, its boxed Boolean result is returned and
        // PrivacyManager is not consulted.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6943);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return PrivacyManager.INSTANCE.isAgreed();
    }
}
