/*
 * Exposes the account module's service interface by forwarding each call to the AccountManager
 * singleton, which holds the login state, user info, settings and cached account data that every
 * caller shares. Most methods read or store a value synchronously. The two data lookups, account
 * relation and CRM info, run on the IO dispatcher in GlobalScope. Each reads the cache, falls back
 * to a PassportAccountApi request, saves a successful result into AccountManager, reads it back
 * and hands the outcome to the callback on the main thread.
 */
package com.bytedance.lifeservice.crm.account_impl.api

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.LoginCallback
import com.bytedance.lifeservice.crm.account_api.LogoutCallback
import com.bytedance.lifeservice.crm.account_api.model.LastLoginInfo
import com.bytedance.lifeservice.crm.account_api.model.MerchantAccountDetailModel
import com.bytedance.lifeservice.crm.account_api.model.UserInfo
import com.bytedance.lifeservice.crm.account_impl.activity.interceptor.LoginRouteInterceptor
import com.bytedance.lifeservice.crm.account_impl.activity.interceptor.MainRouteInterceptor
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager
import com.bytedance.lifeservice.crm.tab_bar.a.TabReporter
import com.bytedance.router.interceptor.IInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AccountServiceImpl : IAccountService {
    companion object {

        private const val SCHEMA = "snssdk401658://"

        private const val TAG = "AccountServiceImpl"

    }

    override fun setupToken() {
        AccountManager.syncCookie()
    }

    override fun isLogin(): Boolean {
        return AccountManager.isLoggedIn
    }

    override fun getUserInfo(): UserInfo? {
        return AccountManager.getUserInfo()
    }

    override fun getLastLoginInfo(): LastLoginInfo? {
        return AccountManager.getLoginInfo()
    }

    override fun getAccountRelation(
        updateCache: Boolean,
        entrance: String?,
        callback: (Map<String, Any>?) -> Unit
    ) {
        // The coroutine is not tied to any lifecycle, so the callback may fire after the caller
        // has gone. It always runs on the main thread, and receives null when the cache was
        // skipped or empty and the request then failed.
        GlobalScope.launch(Dispatchers.IO) {
            // Use the cached relation unless a refresh is requested; fetch it when nothing is cached
            var data = if (updateCache) null else AccountManager.getAccountRelation()
            if (data == null) {
                val relation = PassportAccountApi.getAccountRelation(entrance)
                if (relation.isSuccess) {
                    AccountManager.saveAccountRelation(relation.resultOrThrow)
                    // Reading the value back from AccountManager, instead of using the response
                    // directly, gives callers the same map that getAccountRelationCache returns.
                    data = AccountManager.getAccountRelation()
                }
            }
            withContext(Dispatchers.Main) {
                callback(data)
            }
        }
    }

    override fun getAccountRelationCache(): Map<String, Any>? {
        return AccountManager.getAccountRelation()
    }

    override fun getCRMInfo(updateCache: Boolean, callback: (Map<String, Any>?) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            var data = if (updateCache) null else AccountManager.getCRMInfo()
            if (data == null) {
                val relation = PassportAccountApi.getCrmInfo()
                // A successful response whose data is null counts as a failure: nothing is saved,
                // data stays null and reportLoginInfo(1) is sent. A report is sent only when a
                // request is made, never on a cache hit.
                if (relation.isSuccess && relation.resultOrThrow?.getData() != null) {
                    AccountManager.saveCrmInfo(relation.resultOrThrow)
                    data = AccountManager.getCRMInfo()
                    TabReporter.reportLoginInfo(0)
                } else {
                    TabReporter.reportLoginInfo(1)
                }
            }
            withContext(Dispatchers.Main) {
                callback(data)
            }
        }
    }

    override fun getMainPageSchema(): String? {
        return AccountManager.getEntrySchema()
    }

    override fun generateUserInfoWaterMarkText(): String? {
        return AccountManager.getDisplayAccount()
    }

    override fun getRouteInterceptors(): List<IInterceptor> {
        // Builds new interceptor instances on each call, with the login interceptor listed ahead
        // of the main one.
        return listOf(LoginRouteInterceptor(), MainRouteInterceptor())
    }

    override fun openMainActivity(context: Context, binding: Int) {
        AccountManager.openMainPage(context, binding)
    }

    override fun updateSettings(settingData: JSONObject) {
        AccountManager.saveSettings(settingData)
    }

    override fun startLoginActivity(context: Context, start: Boolean, entrance: String?) {
        AccountManager.openLoginGuide(context, start, entrance)
    }

    override fun loginWithLark(activity: AppCompatActivity, callback: LoginCallback) {
        AccountManager.startLogin(activity, callback)
    }

    override fun logout(activity: AppCompatActivity, callback: LogoutCallback) {
        AccountManager.logout(activity, callback)
    }

    /**
     * Only opens the login page with syncUrl; unlike logout, it takes no callback.
     */
    override fun merchantLogout(context: Context, syncUrl: String?) {
        AccountManager.openLoginPage(context, syncUrl)
    }

    override fun setMerchantAccountDetail(rootLifeAccountID: String) {
        AccountManager.rootLifeAccountId = rootLifeAccountID
    }

    override fun getMerchantAccountDetail(): MerchantAccountDetailModel? {
        return AccountManager.getMerchantAccountDetail()
    }

    override fun updateAccountInfo(
        accountInfo: Map<String, Any?>,
        settingVersion: Int,
        callback: (success: Boolean, jsbValue: String?) -> Unit
    ) {
        // The thread and timing of the callback are decided by
        // AccountManager.loginWithAccountInfo.
        AccountManager.loginWithAccountInfo(accountInfo, settingVersion, callback)
    }
}
