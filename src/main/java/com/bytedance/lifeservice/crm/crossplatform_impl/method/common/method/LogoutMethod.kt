/*
 * Logs the user out through the account service when a page asks, then sends the app to the login
 * screen whatever the outcome. It needs the top activity as an AppCompatActivity and uses it both
 * for the logout and for opening the login screen. The result is reported through the completion
 * block.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.LogoutCallback
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class LogoutMethod : com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.LogoutMethod() {
    override fun handle(model: LogoutParams, block: CompletionBlock<LogoutResult>, type: XBridgePlatformType) {
        performLogout(model, block, type)
    }

    fun performLogout(params: LogoutParams, block: CompletionBlock<LogoutResult>, type: XBridgePlatformType) {
        LsLog.info("LogoutMethod", "logout start")
        val currentActivity = ActivityStack2.getTopActivity() as? AppCompatActivity
        if (currentActivity == null) {
            // Without a usable top activity the call fails with code -3 before the service is
            // touched.
            block.onFailure(-3, "empty activity", XBridgeUtils.createModel(LogoutResult::class.java))
            return
        }
        val accountService = ServiceManager.get().getService(IAccountService::class.java)
        accountService.let { it ->
            it?.logout(currentActivity, object : LogoutCallback {
                override fun onFail(msg: String) {
                    LsLog.info("LogoutMethod", "logout failed, error:${msg}")
                    // The login screen opens before the block is told of the failure, and the last
                    // argument records which outcome led there.
                    accountService.startLoginActivity(currentActivity, true, "logout_fail")
                    block.onFailure(-1000, msg)
                }

                override fun onDone() {
                    LsLog.info("LogoutMethod", "logout success")
                    // Success makes the same login screen call with logout_success as its tag,
                    // then completes with an empty LogoutResult.
                    accountService.startLoginActivity(currentActivity, true, "logout_success")
                    block.onSuccess(XBridgeUtils.createModel(LogoutResult::class.java))
                }
            })
        }

    }
}
