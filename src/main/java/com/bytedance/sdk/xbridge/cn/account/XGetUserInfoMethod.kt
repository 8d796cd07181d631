/*
 * Answers a bridge request for the current user's account state by reading the host's user
 * dependency. handle passes straight to getUserInfo, which builds a result model, sets both login
 * flags from one hasLogin read and, only when logged in, attaches a user info model in which every
 * absent host string becomes an empty string. The callback is invoked exactly once, with onSuccess
 * when the dependency exists and onFailure otherwise.
 */
package com.bytedance.sdk.xbridge.cn.account

import com.bytedance.sdk.xbridge.cn.BridgeRegistry
import com.bytedance.sdk.xbridge.cn.MethodSchema
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager

class XGetUserInfoMethod : AbsXGetUserInfoMethodIDL() {

    /**
     * Runs on every construction, pairing this class with its ParamModel and ResultModel schema so
     * the bridge can build and read those models for it.
     */
    init {
        // 注册 idl method
        BridgeRegistry.register(javaClass, MethodSchema(ParamModel::class.java, ResultModel::class.java))
    }



    override fun handle(context: BridgeMethodRegistry, params: ParamModel, callback: CompletionBlock<ResultModel>) {
        getUserInfo(context, params, callback)
    }

    fun getUserInfo(bridgeContext: BridgeMethodRegistry, params: ParamModel,
                    callback: CompletionBlock<ResultModel>) {

        // With no user dependency available the request fails with code 0 instead of returning an
        // empty or logged-out result.
        val hostUserDepend = DependManager.getUserDepend()
        if (hostUserDepend != null) {

            val response = ModelFactory.createModel(ResultModel::class)
            // hasLogin is read once and written to both flags, so hasLoggedIn and login always
            // agree in the response.
            val isLogin = hostUserDepend.hasLogin()
            response.setHasLoggedIn(isLogin)
            response.setLogin(isLogin)
            if (isLogin) {
                val userInfo = ModelFactory.createModel(UserInfo::class)
                userInfo.setUserID(hostUserDepend.getUserId() ?: "")
                userInfo.setSecUserID(hostUserDepend.getSecUid() ?: "")
                userInfo.setUniqueID(hostUserDepend.getUniqueID() ?: "")
                userInfo.setNickname(hostUserDepend.getNickname() ?: "")
                userInfo.setAvatarURL(hostUserDepend.getAvatarURL() ?: "")
                // A phone counts as bound only when its string is non-empty; a null number becomes
                // "" and so gives false. Both phone flags carry that same value, and bindPhone
                // gets the number or "".
                var hasBindPhone = (hostUserDepend.getBoundPhone() ?: "").isNotEmpty()
                userInfo.setHasBoundPhone(hasBindPhone)
                userInfo.setBoundPhone(userInfo.hasBoundPhone)
                userInfo.setBindPhone(hostUserDepend.getBoundPhone() ?: "")
                // hasLoggedIn was set from isLogin above, so this holds inside this branch;
                // shortID falls back to "" when the extension model or its shortID is null.
                if (response.hasLoggedIn == true) {
                    userInfo.setShortID(hostUserDepend.getUserModelExt()?.shortID ?: "")
                }
                response.setUserInfo(userInfo)
            }


            // A logged-out user gets both flags false and no user info attached.
            callback.onSuccess(response)
        } else {
            callback.onFailure(0, "hostUserDepend is null")
        }

    }
}
