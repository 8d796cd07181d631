/*
 * Starts the account service's login flow from the top activity when a page asks for login, and
 * reports the outcome through the completion block.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.LoginCallback
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class LoginMethod : com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.LoginMethod() {
    override fun handle(model: LoginParams, block: CompletionBlock<LoginResult>, type: XBridgePlatformType) {
        loginWithLark(model, block, type)
    }

    fun loginWithLark(params: LoginParams, block: CompletionBlock<LoginResult>, type: XBridgePlatformType) {
        // Login needs the top activity to be an AppCompatActivity. If there is none, or it is
        // another type, the call fails with code -3 and an empty LoginResult.
        val currentActivity = ActivityStack2.getTopActivity() as? AppCompatActivity
        if (currentActivity == null) {
            block.onFailure(-3, "empty activity", XBridgeUtils.createModel(LoginResult::class.java))
            return
        }
        val accountService = ServiceManager.get().getService(IAccountService::class.java)
        // A user who is already logged in gets an immediate success with the message already
        // login, and no login flow starts.
        if (accountService?.isLogin() == true) {
            block.onSuccess(XBridgeUtils.createModel(LoginResult::class.java), "already login")
            return
        }
        accountService.let { it ->
            it?.loginWithLark(currentActivity, object : LoginCallback {
                override fun onFail(msg: String) {
                    block.onFailure(-1000, msg)
                }

                override fun onDone() {
                    block.onSuccess(XBridgeUtils.createModel(LoginResult::class.java))
                }
            })
        }

    }
}
