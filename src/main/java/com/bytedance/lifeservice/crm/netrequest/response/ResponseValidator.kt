/*
 * Sorts BaseEntity responses into VALID, INVALID_NORMAL or INVALID_IMPORTANT and reacts to
 * authentication errors. isValid calls checkState, shows a retry-login toast for important
 * failures and reduces the state to a boolean. checkState consults IAccountService and uses
 * isAuthError to choose between re-authorizing the merchant, logging out, or checking statusCode.
 */
package com.bytedance.lifeservice.crm.netrequest.response

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.LogoutCallback
import com.bytedance.lifeservice.crm.model.constant.text.Messages
import com.bytedance.lifeservice.crm.model.netrequest.BaseEntity
import com.bytedance.lifeservice.crm.uikit.ToastHelper
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object ResponseValidator {

    /**
     * Passed to each PatchProxy.proxy call in this object along with a per-method integer id.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun <T> isValid(response: BaseEntity<T>?, path: String? = null): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(response, path), this, changeQuickRedirect, false, 6896)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        val validState = checkState(response, path)
        // No toast appears for a null response, because response?.isIgnoreSessionExipre is then
        // null rather than false. No toast appears either when that flag is true.
        if (validState == BaseEntity.ResponseValidState.INVALID_IMPORTANT && response?.isIgnoreSessionExipre == false) {
            ToastHelper.showToast(AppRuntimeState.context, Messages.ErrorMessages.loginFailRetry)
        }
        return validState == BaseEntity.ResponseValidState.VALID
    }

    /**
     * 检测Response 校验状态
     */
    fun <T> checkState(response: BaseEntity<T>?, path: String?): BaseEntity.ResponseValidState {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(response, path), this, changeQuickRedirect, false, 6892)
        if (proxyResult.isSupported) {
            return proxyResult.result as BaseEntity.ResponseValidState
        }
        val accountService = ServiceManager.get().getService(IAccountService::class.java)

        // 获取不到账号服务时按已登录处理
        val isLogin = accountService?.isLogin ?: true
        // When the user is not logged in, every response counts as VALID, even a null one or one
        // with a non-zero statusCode.
        if (!isLogin) {
            return BaseEntity.ResponseValidState.VALID
        }

        // 如果需要重新进行主体选择
        if (isAuthError(response)) {
            // 主体已经被选过，则重新授权主体
            if (ServiceManager.get().getService(IAccountService::class.java)?.merchantAccountDetail != null) {
                // Merchant logout needs a live top activity. If there is none, nothing is started,
                // yet INVALID_IMPORTANT is still returned.
                ActivityStack2.getLiveTopActivity()?.let {
                    ServiceManager.get().getService(IAccountService::class.java)?.merchantLogout(it, path)
                }
                return BaseEntity.ResponseValidState.INVALID_IMPORTANT
            }

        }

        // Auth errors reach this branch only when no merchant account detail is set. For example,
        // statusCode 4000110 with no detail logs out the whole account.
        return when {
            // 如果鉴权失败则退出登录
            isAuthError(response) -> {
                ActivityStack2.getLiveTopActivity()?.let {
                    ServiceManager.get().getService(IAccountService::class.java)?.logout(it as AppCompatActivity, object : LogoutCallback {
                        override fun onDone() {
                            // do nothing
                        }

                        override fun onFail(msg: String) {
                            // do nothing
                        }
                    })
                }
                BaseEntity.ResponseValidState.INVALID_IMPORTANT
            }
            // 如果有其他的错误
            response?.statusCode != "0" -> {
                // Any statusCode other than the exact string "0" lands here. This includes a null
                // response, whose statusCode reads as null.
                BaseEntity.ResponseValidState.INVALID_NORMAL
            }
            else -> {
                BaseEntity.ResponseValidState.VALID
            }
        }
    }

    /**
     * 判断是否鉴权失败
     */
    fun <T> isAuthError(response: BaseEntity<T>?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 6894)
        if (proxyResult.isSupported) return proxyResult.result as Boolean

        // This code is compared as text, while the others are parsed with toLongOrNull. So
        // "4000200" matches, but a non-numeric or null code gives null and the result is false.
        if (response?.statusCode == "2100010014") return true
        val statusCode = response?.statusCode?.toLongOrNull()

        return statusCode == 4000100L || statusCode == 4000110L || statusCode == 4000200L || statusCode == 4000210L
    }
}
