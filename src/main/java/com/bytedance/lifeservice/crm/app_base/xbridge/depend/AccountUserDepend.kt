/*
 * Supplies the xbridge runtime with the host's signed-in user details and login and logout
 * actions. It delegates to the IAccountService that ServiceManager returns, and uses
 * AppInfoManager for the user id. Avatar and nickname come from the service's userInfo, and
 * several other identity fields return null. Login opens the account login activity. Logout needs
 * an AppCompatActivity and passes the service's result back through LogoutListener, which opens
 * login again after a successful logout.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.LogoutCallback
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostUserDepend
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object AccountUserDepend : IHostUserDepend {

    /**
     * Looked up once, when the object is first used, and stays null if no IAccountService is
     * registered. The getters then return null, and LogoutListener.onDone skips the relaunch.
     */
    private val accountService = ServiceManager.get().getService(IAccountService::class.java)

    override fun getAvatarURL(): String? =
        accountService?.userInfo?.avatar

    override fun getBoundPhone(): String? = null

    override fun getNickname(): String? =
        accountService?.userInfo?.name

    override fun getSecUid(): String? = null

    override fun getUniqueID(): String? = null

    override fun getUserId(): String? =
        AppInfoManager.getUserId()

    override fun getUserModelExt(): IHostUserDepend.UserModelExt? = null

    /**
     * Looks the service up again on each call instead of using the cached field, and reports not
     * logged in when the service is absent.
     */
    override fun hasLogin(): Boolean =
        ServiceManager.get().getService(IAccountService::class.java)?.isLogin ?: false

    override fun login(
        activity: Activity,
        loginStatusCallback: IHostUserDepend.ILoginStatusCallback,
        bundle: Map<String, String>?
    ) {
        val accountService = ServiceManager.get().getService(IAccountService::class.java)
        accountService?.startLoginActivity(activity, true, null)
    }

    override fun login(
        activity: Activity,
        loginStatusCallback: IHostUserDepend.ILoginStatusCallback,
        bundle: Map<String, String>?,
        params: IHostUserDepend.LoginParamsExt
    ) {
        val accountService = ServiceManager.get().getService(IAccountService::class.java)
        accountService?.startLoginActivity(activity, true, null)
    }

    override fun logout(
        activity: Activity,
        logoutStatusCallback: IHostUserDepend.ILogoutStatusCallback,
        bundle: Map<String, String>?
    ) {
        // Any other Activity type fails at once through the callback, and the account service is
        // never asked.
        if (activity !is AppCompatActivity) {
            logoutStatusCallback.onFail()
            return
        }

        val accountService = ServiceManager.get().getService(IAccountService::class.java)
        accountService?.logout(activity, LogoutListener(logoutStatusCallback, activity))
    }

    /**
     * Adapts the account module's LogoutCallback to the bridge's status callback, and keeps the
     * activity so login can be reopened from it.
     */
    class LogoutListener(
        private val callback: IHostUserDepend.ILogoutStatusCallback,
        private val activity: Activity
    ) :
        LogoutCallback {
        override fun onFail(msg: String) {
            callback.onFail()
        }

        override fun onDone() {
            callback.onSuccess()

            // Runs after the bridge has been told about the success, and tags the relaunch with
            // "logout_success" as the third argument.
            accountService?.startLoginActivity(activity, true, "logout_success")
        }
    }
}
