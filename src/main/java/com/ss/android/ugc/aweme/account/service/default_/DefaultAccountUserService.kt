/*
 * Serves as a fallback user service that reports a logged-out, empty state: ids and keys are empty
 * strings, flags are false, the login history state is 0, and update, query and callback methods
 * do nothing. Only the methods returning User, FastLocalUser, SignificantUserInfo or the uid list,
 * plus the two listener methods and logoutBackgroundUsersAndLogout, go through PatchProxy and
 * return a supported patched result cast to the declared type. Unpatched, no field holds state, so
 * every call gives the same kind of answer.
 */
package com.ss.android.ugc.aweme.account.service.default_

import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.account.user.UserInfo
import com.ss.android.ugc.aweme.account.userinfo.SignificantUserInfo
import com.ss.android.ugc.aweme.account.bean.FastLocalUser
import com.ss.android.ugc.aweme.account.callback.SetPasswordStatusCallback
import com.ss.android.ugc.aweme.account.callback.QueryVerifyStatusCallback
import com.ss.android.ugc.aweme.account.service.IAccountUserService
import com.ss.android.ugc.aweme.profile.model.User
import java.util.ArrayList

class DefaultAccountUserService : IAccountUserService {
    override fun forceSave() {}
    /**
     * Returns an empty string rather than null, though the type allows null, so callers checking
     * only for null get a non-null value.
     */
    override fun getLastUid(): String? {
        return ""
    }
    override fun isLogin(): Boolean {
        return false
    }
    override fun queryUser(userId: String?) {}
    /**
     * False for any id, null included, since there is no current user to compare with.
     */
    override fun isMe(userId: String?): Boolean {
        return false
    }
    override fun getCurUser(): User {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23262)
        if (result.isSupported) {
            return result.result as User
        }
        // Unpatched, a new blank User on every call, so changes made to it are not kept.
        return User()
    }
    /**
     * Constant 0; the fetch and update methods below are empty and never invoke their callbacks,
     * so no other state is ever reported.
     */
    override fun getCurrentLoginHistoryState(): Int {
        return 0
    }
    override fun fetchLoginHistoryState(owner: LifecycleOwner?, callback: kotlin.Function1<kotlin.Int, Unit>?) {}
    override fun updateLoginHistoryState(owner: LifecycleOwner?, state: Int, callback: kotlin.Function1<kotlin.Int, Unit>?) {}
    override fun loginHistoryLegacyEnabled(): Boolean {
        return false
    }
    override fun getCurUserId(): String {
        return ""
    }
    override fun getCurSecUserId(): String {
        return ""
    }
    override fun getFastLocalUser(): FastLocalUser {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23264)
        if (result.isSupported) {
            return result.result as FastLocalUser
        }
        // Falls back to FastLocalUser.getDefault() instead of building a new object.
        return FastLocalUser.getDefault()
    }
    override fun findSignificanUserInfo(s: String?): SignificantUserInfo {
        val result = PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 23259)
        if (result.isSupported) {
            return result.result as SignificantUserInfo
        }
        // Builds the info from a fresh blank User and ignores the argument s.
        return SignificantUserInfo.fromUser(User())
    }
    override fun updateCurUser(user: User?) {}
    override fun isChildrenMode(): Boolean {
        return false
    }
    override fun onReceiveLongConnectionMessage(s: String?) {}
    override fun getPhoneCountryCode(): String {
        return ""
    }
    override fun updateUserInfo(userModel: UserInfo?) {}
    override fun delete(mid: String?, reason: String?) {}
    override fun addUserChangeListener(listener: IAccountUserService.UserChangeListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 23263).isSupported) {
            return
        }
    }
    override fun removeUserChangeListener(listener: IAccountUserService.UserChangeListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 23260).isSupported) {
            return
        }
    }
    override fun allUidList(): MutableList<String> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23265)
        if (result.isSupported) {
            return result.result as MutableList<String>
        }
        // A new empty ArrayList per call, so a caller adding to it changes nothing kept here.
        return ArrayList()
    }
    override fun isEnterpriseEmployee(): Boolean {
        return false
    }
    override fun logoutBackgroundUsersAndLogout(enterFrom: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(enterFrom), this, changeQuickRedirect, false, 23261).isSupported) {
            return
        }
    }
    /**
     * False for every input, null and empty included, so no uid is treated as null.
     */
    override fun isNullUid(uid: String?): Boolean {
        return false
    }
    override fun hasCurUserSetPassword(): Boolean {
        return false
    }
    override fun getSetPasswordStatus(callback: SetPasswordStatusCallback?) {}
    /**
     * Empty string, not null, so callers get no usable session key.
     */
    override fun getSessionKey(): String {
        return ""
    }
    override fun updateTTAvatarSyncState(isOn: Boolean) {}
    override fun isTTAvatarSyncOn(): Boolean {
        return false
    }
    override fun setIsOldUser(bSet: Boolean) {}
    override fun isNewUser(): Boolean {
        return false
    }
    override fun checkIn() {}
    override fun queryUserWhenLaunch() {}
    override fun queryUser(handler: Handler?, userId: String?) {}
    override fun shouldSyncToToutiao(): Boolean {
        return false
    }
    override fun onTeenModeChanged(isIntoTeenMode: Boolean) {}
    override fun queryVerifyStatus(callback: QueryVerifyStatusCallback?, isCache: Boolean) {}
    /**
     * Empty, so calling it does not change what isLogin or any other method returns.
     */
    override fun init() {}

    companion object {
        // Hot-fix hook; when set, a patch may take over the methods of this class.
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
