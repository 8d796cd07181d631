/*
 * Answers push-module requests by looking up other modules' services through ServiceManager on
 * each call. It keeps no reference, so it copes with services that are not registered. Each method
 * defers to PatchProxy first when it reports isSupported.
 */
package com.bytedance.lifeservice.crm.app_base.depend.push;

import com.bytedance.depend.IPushDepend;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.app_base.depend.AppDependencyImpl;
import com.bytedance.lifeservice.crm.assistant_api.service.ILsAssistantService;
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

public final class PushDepend extends AppDependencyImpl implements IPushDepend {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.bytedance.depend.IPushDepend
    public boolean isInFeedbackActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 841);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        ILsCrossPlatformService service = ServiceManager.get().getService(ILsCrossPlatformService.class);
        // A missing cross-platform service counts as not being in the feedback activity, giving
        // false instead of an exception.
        return service != null && service.isInFeedbackActivity();
    }

    @Override // com.bytedance.depend.IPushDepend
    public void updateRedDot(boolean visible) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the PatchProxy
        // argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 842).isSupported) {
            return;
        }
        ILsAssistantService service = ServiceManager.get().getService(ILsAssistantService.class);
        // Without an assistant service, the red-dot change is dropped silently and is not retried
        // later.
        if (service != null) {
            service.updateRedDot(visible);
        }
    }
}
