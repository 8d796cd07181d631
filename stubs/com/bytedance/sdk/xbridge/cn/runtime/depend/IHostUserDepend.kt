// Stands in for the bridge SDK's host account contract (absent here): who is signed in, and the
// host's own sign-in and sign-out screens.
package com.bytedance.sdk.xbridge.cn.runtime.depend

import android.app.Activity

interface IHostUserDepend {
    class UserModelExt(val shortID: String?)

    class LoginParamsExt {
        var keepOpen: Boolean = false
    }

    interface ILoginStatusCallback {
        fun onSuccess()
        fun onFail()
    }

    interface ILogoutStatusCallback {
        fun onSuccess()
        fun onFail()
    }

    fun getAvatarURL(): String?
    fun getBoundPhone(): String?
    fun getNickname(): String?
    fun getSecUid(): String?
    fun getUniqueID(): String?
    fun getUserId(): String?
    fun getUserModelExt(): UserModelExt?
    fun hasLogin(): Boolean

    fun login(activity: Activity, loginStatusCallback: ILoginStatusCallback, bundle: Map<String, String>?)

    fun login(activity: Activity, loginStatusCallback: ILoginStatusCallback, bundle: Map<String, String>?, params: LoginParamsExt)

    fun logout(activity: Activity, logoutStatusCallback: ILogoutStatusCallback, bundle: Map<String, String>?)
}
