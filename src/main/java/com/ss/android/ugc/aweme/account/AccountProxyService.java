/*
 * Static entry point to the account features. It looks up IAccountService through ServiceManager
 * on first use, caches it in a shared volatile field, and hands out its login, bind, password,
 * user, hybrid, two-step, task and vcd sub-services. Every accessor calls tryInit first, so
 * callers need no setup step. showLogin wraps the login service: for an Activity it builds a
 * LoginViewBuilder request and turns the raw listener result into an OnLoginCallback call. Each
 * method lets PatchProxy take the call first and skips its own body when the patch reports
 * support.
 */
package com.ss.android.ugc.aweme.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.account.service.IAccountLegoTaskService;
import com.ss.android.ugc.aweme.account.service.IAccountService;
import com.ss.android.ugc.aweme.account.service.IAccountUserService;
import com.ss.android.ugc.aweme.account.service.IBindService;
import com.ss.android.ugc.aweme.account.service.IHybridService;
import com.ss.android.ugc.aweme.account.service.ILoginService;
import com.ss.android.ugc.aweme.account.service.IPasswordService;
import com.ss.android.ugc.aweme.account.service.ITwoStepVerificationService;
import com.ss.android.ugc.aweme.account.service.IVcdService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

public final class AccountProxyService {
    /**
     * When this field is set, PatchProxy may serve any method here in place of its body. Each
     * method passes a fixed numeric id and returns early if isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the account service after the first successful lookup; it is volatile so that a value
     * written by one thread is seen by the others.
     */
    private static volatile IAccountService sSsrvice;

    /**
     * Receives the outcome of showLogin. onResultCancelled defaults to a no-op, so an implementer
     * may handle success only.
     */
    public interface OnLoginCallback {
        void onResultOK();

        default void onResultCancelled(Bundle bundle) {
        }
    }

    /**
     * Looks up the service only while the cache is empty; if the lookup yields null, the next call
     * tries again.
     */
    private static void tryInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23137).isSupported) {
            return;
        }
        if (sSsrvice == null) {
            sSsrvice = ServiceManager.get().getService(IAccountService.class);
        }
    }

    public static IAccountService get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23142);
        if (proxy.isSupported) {
            return (IAccountService) proxy.result;
        }
        // Fills the cache on demand, so callers never initialise it first; the result can be null
        // if the lookup found nothing.
        tryInit();
        return sSsrvice;
    }

    public static ILoginService loginService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23141);
        if (proxy.isSupported) {
            return (ILoginService) proxy.result;
        }
        // Each accessor below follows the same pattern: make sure the cache is filled, then ask
        // the account service for one sub-service.
        tryInit();
        return sSsrvice.loginService();
    }

    public static IBindService bindService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23143);
        if (proxy.isSupported) {
            return (IBindService) proxy.result;
        }
        tryInit();
        return sSsrvice.bindService();
    }

    public static IPasswordService passwordService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23140);
        if (proxy.isSupported) {
            return (IPasswordService) proxy.result;
        }
        tryInit();
        return sSsrvice.passwordService();
    }

    public static IAccountUserService userService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23139);
        if (proxy.isSupported) {
            return (IAccountUserService) proxy.result;
        }
        tryInit();
        return sSsrvice.userService();
    }

    public static IHybridService hybridService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23131);
        if (proxy.isSupported) {
            return (IHybridService) proxy.result;
        }
        tryInit();
        return sSsrvice.hybridService();
    }

    public static ITwoStepVerificationService twoStepVerificationService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23144);
        if (proxy.isSupported) {
            return (ITwoStepVerificationService) proxy.result;
        }
        tryInit();
        return sSsrvice.twoStepVerificationService();
    }

    public static IAccountLegoTaskService accountLegoTaskService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23136);
        if (proxy.isSupported) {
            return (IAccountLegoTaskService) proxy.result;
        }
        tryInit();
        // This task service is obtained from the account service's accountInitService method.
        return sSsrvice.accountInitService();
    }

    public static IVcdService vcdService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23138);
        if (proxy.isSupported) {
            return (IVcdService) proxy.result;
        }
        tryInit();
        return sSsrvice.vcdService();
    }

    public static void showLogin(Context context, String enterFrom, String enterMethod, Bundle bundle, OnLoginCallback onLoginCallback) {
        if (PatchProxy.proxy(new Object[]{context, enterFrom, enterMethod, bundle, onLoginCallback}, null, changeQuickRedirect, true, 23132).isSupported) {
            return;
        }
        // A context that is not an Activity is ignored without notice: no login view opens and the
        // callback is never called.
        if (context instanceof Activity) {
            IAccountService.LoginViewListener listener = (action, resultCode, data) -> {
                if (PatchProxy.proxy(new Object[]{onLoginCallback, Integer.valueOf(action), Integer.valueOf(resultCode), data}, null, changeQuickRedirect, true, 23133).isSupported) {
                    return;
                }
                // Only action 1 is forwarded. There, resultCode 1 means success and any other code
                // counts as a cancel; for example, action 1 with code 0 calls
                // onResultCancelled(null). Other actions, or a null callback, do nothing.
                if (onLoginCallback != null && action == 1) {
                    if (resultCode == 1) {
                        onLoginCallback.onResultOK();
                    } else {
                        onLoginCallback.onResultCancelled(null);
                    }
                }
            };
            // only_login is read from the bundle and defaults to false, including when the bundle
            // is null. The builder then carries the activity, the entry fields, the bundle and the
            // listener to the login service.
            loginService().showLoginAndRegisterView(new IAccountService.LoginViewBuilder().setActivity((Activity) context).setEnterFrom(enterFrom).setEnterMethod(enterMethod).setBundle(bundle).setOnlyLogin(bundle != null && bundle.getBoolean("only_login", false)).setListener(listener).build());
        }
    }

    public static void showLogin(Context context, String enterFrom, String enterMethod) {
        if (PatchProxy.proxy(new Object[]{context, enterFrom, enterMethod}, null, changeQuickRedirect, true, 23135).isSupported) {
            return;
        }
        // Convenience overload that passes no extra bundle and no result callback.
        showLogin(context, enterFrom, enterMethod, null, null);
    }

    public static void showLogin(Context context, String enterFrom, String enterMethod, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, enterFrom, enterMethod, bundle}, null, changeQuickRedirect, true, 23134).isSupported) {
            return;
        }
        // Passes the bundle on but drops the result callback.
        showLogin(context, enterFrom, enterMethod, bundle, null);
    }
}
