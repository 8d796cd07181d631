/*
 * Provides an account service that does no work and keeps no state. Every getter returns null,
 * false or an empty list. The three query and update methods with callbacks answer at once on the
 * calling thread with null or failure. Every other action, including login and logout, has an
 * empty body and never calls its callback.
 */
package com.bytedance.lifeservice.crm.account_api

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.lifeservice.crm.account_api.model.LastLoginInfo
import com.bytedance.lifeservice.crm.account_api.model.MerchantAccountDetailModel
import com.bytedance.lifeservice.crm.account_api.model.UserInfo
import com.bytedance.router.interceptor.IInterceptor
import org.json.JSONObject

class DefaultAccountService : IAccountService {

    override fun generateUserInfoWaterMarkText(): String? {
        return null
    }

    override fun getAccountRelation(
        forceRefresh: Boolean,
        accountId: String?,
        callback: (Map<String, Any>?) -> Unit
    ) {
        // The callback runs before this method returns, whatever forceRefresh and accountId hold.
        callback(null)
    }

    override fun getAccountRelationCache(): Map<String, Any>? {
        return null
    }

    override fun getCRMInfo(forceRefresh: Boolean, callback: (Map<String, Any>?) -> Unit) {
        callback(null)
    }

    override fun getLastLoginInfo(): LastLoginInfo? {
        return null
    }

    override fun getMainPageSchema(): String? {
        return null
    }

    override fun getMerchantAccountDetail(): MerchantAccountDetailModel? {
        return null
    }

    override fun getUserInfo(): UserInfo? {
        return null
    }

    override fun isLogin(): Boolean {
        return false
    }

    /**
     * The callback is never called, so a caller waiting for login to finish gets no answer.
     */
    override fun loginWithLark(activity: AppCompatActivity, callback: LoginCallback) {

    }

    override fun logout(activity: AppCompatActivity, callback: LogoutCallback) {

    }

    override fun merchantLogout(context: Context, accountId: String?) {

    }

    override fun openMainActivity(context: Context, type: Int) {

    }

    override fun setupToken() {

    }

    override fun startLoginActivity(context: Context, needLogin: Boolean, from: String?) {

    }

    override fun updateSettings(settingData: JSONObject) {

    }

    /**
     * The empty list means this service adds no route interceptors.
     */
    override fun getRouteInterceptors(): List<IInterceptor> {
        return emptyList()
    }

    override fun setMerchantAccountDetail(rootLifeAccountID: String) {

    }

    override fun updateAccountInfo(
        accountInfo: Map<String, Any>,
        type: Int,
        callback: (success: Boolean, desc: String?) -> Unit
    ) {
        // Reports failure with a fixed description, whatever accountInfo and type contain.
        callback(false, "Not implemented")
    }
}
