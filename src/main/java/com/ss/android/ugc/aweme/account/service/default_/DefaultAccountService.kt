/*
 * Acts as a fallback account service that hands out default implementations of each account
 * sub-service and leaves the action methods empty. Most methods first call PatchProxy.proxy with
 * their arguments, this instance, the shared companion changeQuickRedirect and a number that
 * differs per method. When the result reports isSupported, the patched value is cast to the
 * declared type and returned instead. Without a patch, each getter builds a new object on every
 * call, so no state is shared between calls. tryInit, addAutoSyncAccount, hasInitialized and
 * preLoadOrRequest skip the proxy step entirely.
 */
package com.ss.android.ugc.aweme.account.service.default_

import android.content.Context
import androidx.lifecycle.ViewModel
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.account.platform.api.OnekeyLoginService
import com.ss.android.ugc.aweme.account.service.IAccountLegoTaskService
import com.ss.android.ugc.aweme.account.service.IAccountService
import com.ss.android.ugc.aweme.account.service.IAccountUserService
import com.ss.android.ugc.aweme.account.service.IBindService
import com.ss.android.ugc.aweme.account.service.IHybridService
import com.ss.android.ugc.aweme.account.service.IInterceptorService
import com.ss.android.ugc.aweme.account.service.ILoginService
import com.ss.android.ugc.aweme.account.service.INonMainlandVerifyService
import com.ss.android.ugc.aweme.account.service.IPasswordService
import com.ss.android.ugc.aweme.account.service.IPrefetchPhoneService
import com.ss.android.ugc.aweme.account.service.ITelecomCarrierService
import com.ss.android.ugc.aweme.account.service.ITwoStepVerificationService
import com.ss.android.ugc.aweme.account.service.IVcdService
import com.ss.android.ugc.aweme.account.service.IVerificationService
import com.ss.android.ugc.aweme.tetris.ActivityViewModelHost
import com.ss.android.ugc.aweme.tetris.BaseComponent

class DefaultAccountService : IAccountService {
    override fun loginService(): ILoginService {
        // An empty argument array is passed because the method takes no parameters; a patched
        // value of another type makes the cast below throw ClassCastException.
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23256)
        if (result.isSupported) {
            return result.result as ILoginService
        }
        // Unpatched, a new DefaultLoginService is built per call, so two calls return different
        // instances.
        return DefaultLoginService()
    }
    override fun bindService(): IBindService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23257)
        if (result.isSupported) {
            return result.result as IBindService
        }
        return DefaultBindService()
    }
    override fun verificationService(): IVerificationService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23245)
        if (result.isSupported) {
            return result.result as IVerificationService
        }
        return DefaultVerificationService()
    }
    override fun passwordService(): IPasswordService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23250)
        if (result.isSupported) {
            return result.result as IPasswordService
        }
        return DefaultPasswordService()
    }
    override fun hybridService(): IHybridService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23239)
        if (result.isSupported) {
            return result.result as IHybridService
        }
        return DefaultHybridService()
    }
    override fun userService(): IAccountUserService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23247)
        if (result.isSupported) {
            return result.result as IAccountUserService
        }
        return DefaultAccountUserService()
    }
    override fun interceptorService(): IInterceptorService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23252)
        if (result.isSupported) {
            return result.result as IInterceptorService
        }
        return DefaultInterceptorService()
    }
    override fun nonMainlandService(): INonMainlandVerifyService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23243)
        if (result.isSupported) {
            return result.result as INonMainlandVerifyService
        }
        return DefaultNonMainlandVerifyService()
    }
    override fun vcdService(): IVcdService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23244)
        if (result.isSupported) {
            return result.result as IVcdService
        }
        return DefaultVcdService()
    }
    override fun twoStepVerificationService(): ITwoStepVerificationService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23258)
        if (result.isSupported) {
            return result.result as ITwoStepVerificationService
        }
        return DefaultTwoStepVerificationService()
    }
    override fun prefetchPhoneService(): IPrefetchPhoneService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23253)
        if (result.isSupported) {
            return result.result as IPrefetchPhoneService
        }
        return DefaultPrefetchPhoneService()
    }
    override fun carrierService(): ITelecomCarrierService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23249)
        if (result.isSupported) {
            return result.result as ITelecomCarrierService
        }
        return DefaultTelecomCarrierService()
    }
    /**
     * Despite the name, the fallback is a DefaultAccountLegoTaskService; DefaultAccountInitService
     * implements a different interface and is not returned here.
     */
    override fun accountInitService(): IAccountLegoTaskService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23240)
        if (result.isSupported) {
            return result.result as IAccountLegoTaskService
        }
        return DefaultAccountLegoTaskService()
    }
    /**
     * Unlike most methods here it has no PatchProxy check, so it does nothing whether or not
     * changeQuickRedirect is set.
     */
    override fun tryInit() {}
    override fun initAccountSync(config: IAccountService.AccountSyncConfig) {
        // A patch may act on config here; whether the early return is taken or not, nothing else
        // runs, so both paths end the same.
        if (PatchProxy.proxy(arrayOf<Any?>(config), this, changeQuickRedirect, false, 23248).isSupported) {
            return
        }
    }
    /**
     * The generic argument is erased at run time, so the cast checks only the raw
     * ActivityViewModelHost type.
     */
    override fun getMAAccountComponentGroup(): ActivityViewModelHost<ViewModel> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23254)
        if (result.isSupported) {
            return result.result as ActivityViewModelHost<ViewModel>
        }
        // Unpatched, returns a new instance of the nested empty DefaultAccountComponentGroup.
        return DefaultAccountComponentGroup()
    }
    override fun getMABannedComponent(): BaseComponent<ViewModel> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23255)
        if (result.isSupported) {
            return result.result as BaseComponent<ViewModel>
        }
        // An anonymous subclass with no overrides, so it has only BaseComponent's own behavior; a
        // new one is made per call.
        return object : BaseComponent<ViewModel> () {}
    }
    /**
     * Unpatched, the listener is not kept anywhere, so a later removeLoginOrLogoutListener has
     * nothing to undo.
     */
    override fun addLoginOrLogoutListener(listener: IAccountService.ILoginOrLogoutListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 23251).isSupported) {
            return
        }
        // no-op
    }
    override fun removeLoginOrLogoutListener(listener: IAccountService.ILoginOrLogoutListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 23241).isSupported) {
            return
        }
        // no-op
    }
    /**
     * The fallback DefaultPlatformApi must implement OnekeyLoginService for this return to
     * compile.
     */
    override fun onekeyLoginService(): OnekeyLoginService {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23242)
        if (result.isSupported) {
            return result.result as OnekeyLoginService
        }
        return DefaultPlatformApi()
    }
    /**
     * Ignores both a null context and any userId, with no proxy step.
     */
    override fun addAutoSyncAccount(ctx: Context?, userId: Long) {}

    /**
     * Always false, even after tryInit or initAccountSync, since neither changes any state.
     */
    override fun hasInitialized(): Boolean {
        return false
    }
    
    /**
     * Unpatched, param is ignored and no login takes place.
     */
    override fun login(param: IAccountService.LoginParam) {
        if (PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 23246).isSupported) {
            return
        }
        // no-op
    }

    /**
     * No proxy step, so it stays empty even when changeQuickRedirect is set.
     */
    override fun preLoadOrRequest() {
        //no-op
    }

    /**
     * Empty subclass used only as the unpatched return of getMAAccountComponentGroup.
     */
    class DefaultAccountComponentGroup : ActivityViewModelHost<ViewModel>()
    /**
     * Kept in the companion, so setting it changes what every DefaultAccountService instance
     * passes to PatchProxy.
     */
    companion object {
        // Hot-fix hook; when set, a patch may take over the methods of this class.
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
