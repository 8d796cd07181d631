/*
 * Stands in as a bind service that performs no binding: mobile, platform and video-sync methods do
 * nothing and never call their callbacks, and queries report that nothing is bound.
 * getAuthorizeActivityStartIntent, getBindToken and checkVcdPhoneRequired first ask PatchProxy and
 * use the patched result when supported. Unpatched, they give an empty Intent, a
 * default-constructed BindToken, or nothing at all.
 */
package com.ss.android.ugc.aweme.account.service.default_

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.common.base.Function
import com.ss.android.ugc.aweme.account.bean.AppBindResponse
import com.ss.android.ugc.aweme.account.bean.AppBindRequest
import com.ss.android.ugc.aweme.account.bean.BindToken
import com.ss.android.ugc.aweme.account.callback.AuthorizeBindResultCallback
import com.ss.android.ugc.aweme.account.service.IAccountService
import com.ss.android.ugc.aweme.account.service.IBindService

class DefaultBindService : IBindService {
    override fun setAuthorzieBindResult(callback: AuthorizeBindResultCallback?) {}

    override fun getAuthorizeActivityStartIntent(context: Context): Intent {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 23266)
        if (result.isSupported) {
            return result.result as Intent
        }
        // An Intent with no component or action, so it names no target activity.
        return Intent()
    }

    override fun modifyMobile(
        context: Activity?,
        phoneNum: String?,
        extra: Bundle?,
        callback: IAccountService.LoginViewListener?
    ) {
    }

    override fun bindMobile(
        context: Activity?,
        extra: String?,
        unbind: Bundle?,
        callback: IAccountService.LoginViewListener?
    ) {
    }

    override fun syncAllVideos(context: Context?, request: AppBindRequest?, callback: IBindService.BindCallback?) {}

    override fun bind(
        activity: Activity?,
        request: AppBindRequest?,
        callback: IBindService.BindCallback?
    ) {
    }

    /**
     * Null, so callers must cope with a missing response.
     */
    override fun bindWithApi(context: Context?, request: AppBindRequest?): AppBindResponse? {
        return null
    }

    override fun unBind(
        activity: Context?,
        request: AppBindRequest?,
        callback: IBindService.BindCallback?
    ) {
    }

    override fun unBindWithApi(activity: Context?, request: AppBindRequest?) {}
    /**
     * False for every type, null included, matching hasPlatformBound and isToutiaoBind.
     */
    override fun isPlatformBound(type: String?): Boolean {
        return false
    }
    override fun getBindToken(activity: Context?, request: AppBindRequest?) : BindToken {
        // Both the context and the request are passed to the patch, so a patch can base the token
        // on them.
        val result = PatchProxy.proxy(arrayOf<Any?>(activity, request), this, changeQuickRedirect, false, 23267)
        if (result.isSupported) {
            return result.result as BindToken
        }
        return BindToken()
    }
    override fun hasPlatformBound(): Boolean {
        return false
    }

    override fun isToutiaoBind(): Boolean = false
    override fun showThirdPartyAccountManagerActivity(activity: Activity?) {}
    override fun checkVcdPhoneRequired(checkResult: Function<Boolean, Unit>) {
        // Unpatched, checkResult is never invoked, so a caller waiting on it gets no answer.
        if (PatchProxy.proxy(arrayOf<Any?>(checkResult), this, changeQuickRedirect, false, 23268).isSupported) {
            return
        }
    }
    override fun keepCallback(): IBindService {
        // Returns this same instance, since there is no callback state to keep.
        return this
    }

    companion object {
        // Hot-fix hook; when set, a patch may take over the methods of this class.
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
