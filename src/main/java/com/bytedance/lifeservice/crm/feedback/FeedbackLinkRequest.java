/*
 * Fetches feedback link data for a page URL as a suspending call. The static initializer picks the
 * host once, at class load. It uses the BOE HTTP URL when a registered ILsDebugService reports
 * isBOE, and the CRM HTTPS URL otherwise. It then builds an IFeedbackApi on that host through
 * NetRequestManager. fetchFeedbackLink passes CallAwaiter.await a factory that creates the call
 * for url, and returns whatever await returns for the given continuation.
 */
package com.bytedance.lifeservice.crm.feedback;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService;
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig;
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel;
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2;
import com.bytedance.lifeservice.crm.netrequest.CallAwaiter;
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager;
import com.bytedance.lifeservice.crm.netrequest.NetResponse;
import com.bytedance.retrofit2.Call;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

@Metadata
public final class FeedbackLinkRequest extends CallAwaiter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final FeedbackLinkRequest INSTANCE = new FeedbackLinkRequest();
    private static final IFeedbackApi api;
    private static final String baseUrl;

    /**
     * Following the Kotlin suspend convention with an explicit Continuation, the returned Object
     * is either the finished NetResponse or a suspension marker.
     */
    public final Object fetchFeedbackLink(final String url, Continuation<? super NetResponse<? extends ResponseEntity2<FeedbackInfoModel>>> continuation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, continuation}, this, changeQuickRedirect, false, 4177);
        if (proxy.isSupported) {
            return proxy.result;
        } else {
            return await(() -> requestFeedbackLink(url), continuation);
        }
    }

    private FeedbackLinkRequest() {
    }

    static {
        String hostUrl;
        ILsDebugService debugService = ServiceManager.get().getService(ILsDebugService.class);
        // A missing debug service counts as not BOE and selects the CRM HTTPS host.
        if (debugService != null && debugService.isBOE()) {
            hostUrl = HostConfig.HostUrls.INSTANCE.getBoeHttpUrl();
        } else {
            hostUrl = HostConfig.HostUrls.INSTANCE.getCrmHttpsUrl();
        }
        baseUrl = hostUrl;
        // Because the host is fixed here, an environment switch made after class load does not
        // change where these requests go.
        api = NetRequestManager.INSTANCE.createService(hostUrl, IFeedbackApi.class);
    }

    private static final Call<ResponseEntity2<FeedbackInfoModel>> requestFeedbackLink(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 4176);
        return proxy.isSupported ? (Call) proxy.result : api.getFeedbackLink(url);
    }
}
