/*
 * Provides placeholder account Lego requests and tasks. Each of the five methods passes an empty
 * argument array, this, the shared static changeQuickRedirect and its own number to
 * PatchProxy.proxy. When the result is supported, its value is cast and returned; otherwise a new
 * empty anonymous LegoRequest or LegoTask is built. No state is kept between calls, so they can
 * run in any order.
 */
package com.ss.android.ugc.aweme.account.service.default_;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.account.service.IAccountLegoTaskService;
import com.ss.android.ugc.aweme.lego.LegoRequest;
import com.ss.android.ugc.aweme.lego.LegoTask;

import kotlin.Metadata;

@Metadata
public final class DefaultAccountLegoTaskService implements IAccountLegoTaskService {
    /**
     * Static and shared by all instances; it goes unchanged into every PatchProxy.proxy call here
     * and is never assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public LegoRequest getLoginHistoryStateUploadRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23234);
        if (result.isSupported) {
            return (LegoRequest) result.result;
        }
        // An empty anonymous LegoRequest with no overrides, so each call yields a new non-null
        // object.
        return new LegoRequest() {
        };
    }

    @Override
    public LegoTask accountWriterTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23236);
        if (result.isSupported) {
            return (LegoTask) result.result;
        }
        return new LegoTask() {
        };
    }

    @Override
    public LegoRequest getRequestPassportFeedDialogInfoTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23238);
        if (result.isSupported) {
            return (LegoRequest) result.result;
        }
        return new LegoRequest() {
        };
    }

    @Override
    public LegoTask prefetchPhoneTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23235);
        if (result.isSupported) {
            return (LegoTask) result.result;
        }
        return new LegoTask() {
        };
    }

    @Override
    public LegoRequest provideFetchUserInfoRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23237);
        if (result.isSupported) {
            return (LegoRequest) result.result;
        }
        return new LegoRequest() {
        };
    }
}
