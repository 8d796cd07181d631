/*
 * Answers the get-user-info bridge call from the host's user dependency: it reports login state
 * and, only when the user is logged in, fills a UserInfo with the host's identity fields, then
 * completes the callback once with success or failure.
 */
package com.bytedance.ies.xbridge.account.idl_bridge

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.account.base.AccountBaseMethod
import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
import com.bytedance.ies.xbridge.base.runtime.depend.UserDependProvider
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.ModelFactory

class XGetUserInfoMethod : AccountBaseMethod() {

    private fun getUserDependInstance(): IHostUserDepend? {
        val userDependProvider = provideContext(UserDependProvider::class.java)
        // A provider supplied through the method's context wins; the shared UserDependProvider
        // instance is used only when the context gives no provider or that provider returns no
        // depend.
        return userDependProvider?.getHostUserDepend() ?: UserDependProvider.getInstance()?.getHostUserDepend()
    }

    override fun handle(params: AccountBaseMethod.Params, callback: CompletionBlock<AccountBaseMethod.Result>, type: XBridgePlatformType) {
        getUserDependInstance()?.let {hostUserDepend ->
            val result = ModelFactory.create(AccountBaseMethod.Result::class)
            val hasLogin = hostUserDepend.hasLogin()
            result.apply {
                // Both flags carry the same value, so readers of either field see the login state.
                hasLoggedIn = hasLogin
                login = hasLogin
            }

            if (hasLogin) {
                val userInfo = ModelFactory.create(AccountBaseMethod.UserInfo::class)
                userInfo.apply {
                    userID = hostUserDepend.getUserId() ?: ""
                    secUserID = hostUserDepend.getSecUid() ?: ""
                    uniqueID = hostUserDepend.getUniqueID() ?: ""
                    nickname = hostUserDepend.getNickname() ?: ""
                    avatarURL = hostUserDepend.getAvatarURL() ?: ""
                    // A null or empty phone from the host both mean not bound; boundPhone mirrors
                    // hasBoundPhone.
                    hasBoundPhone = (hostUserDepend.getBoundPhone() ?: "").isNotEmpty()
                    boundPhone = hasBoundPhone
                    if (result.hasLoggedIn == true) {
                        shortID = hostUserDepend.getUserModelExt()?.shortID ?: ""
                    }
                }
                result.userInfo = userInfo
            }
            callback.onSuccess(result)
        } ?: run {
            // Failure uses code 0 when neither source yields a user depend.
            callback.onFailure(0, "hostUserDepend is null")
        }
    }
}
