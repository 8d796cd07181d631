/*
 * Persists the account in the ls_account preferences file, storing objects as Gson JSON under
 * their own keys, and treats stored user info as the sign-in state. The login flows run on IO
 * coroutines and report back on the main thread: startLogin goes through the Lark steps in
 * larkLogin, and loginWithAccountInfo makes a single passport check. logout and openLoginPage wipe
 * the whole file before routing to the login guide as a fresh task. Entries that fail to parse
 * read back as null.
 */
package com.bytedance.lifeservice.crm.account_impl.manager

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.account_api.LoginCallback
import com.bytedance.lifeservice.crm.account_api.LogoutCallback
import com.bytedance.lifeservice.crm.account_api.model.LastLoginInfo
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.account_api.model.MerchantAccountDetailModel
import com.bytedance.lifeservice.crm.account_api.model.UserInfo
import com.bytedance.lifeservice.crm.account_impl.api.PassportAccountApi
import com.bytedance.lifeservice.crm.event.LoginEvent
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.model.netrequest.BaseEntity
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.json.toMap
import com.bytedance.router.SmartRouter
import com.ss.android.larksso.LarkSsoAuthorizer
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds the signed-in account: user info, last login, relation, CRM info and merchant ids, kept in
 * one preferences file; runs the Lark SSO login, logout and the routes to the login and main screens.
 */
object AccountManager {
    private const val SP_NAME = "ls_account"
    private const val KEY_USER_INFO = "user_info"
    private const val KEY_LOGIN_INFO = "login_info"
    private const val KEY_RELATION = "account_relation"
    private const val KEY_CRM_INFO = "crm_info"
    private const val KEY_SETTINGS = "account_settings"
    private const val KEY_ROOT_LIFE_ACCOUNT_ID = "root_life_account_id"
    private const val KEY_CONFER_TOKEN = "merchant_confer_token"
    private const val LARK_PACKAGE = "com.ss.android.lark"
    private const val SCHEMA = "snssdk401658://"

    /**
     * Fetched on each access; getSharedPreferences returns the same instance for the same name, so
     * nothing is lost by not caching it.
     */
    private val sp: SharedPreferences
        get() = AppContextManager.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    private val gson get() = LsJsonManager.getGsonInstance()

    /**
     * A stored entry that fails to parse counts as logged out.
     */
    val isLoggedIn: Boolean
        get() = getUserInfo() != null

    /**
     * getPackageInfo throws when the package is not installed, and runCatching turns that into
     * false.
     */
    val isLarkInstalled: Boolean
        get() = runCatching {
            AppContextManager.getApplicationContext().packageManager.getPackageInfo(LARK_PACKAGE, 0)
        }.isSuccess

    /**
     * Writes use apply, so they take effect in memory at once and reach disk later; setting null
     * removes the key.
     */
    var rootLifeAccountId: String?
        get() = sp.getString(KEY_ROOT_LIFE_ACCOUNT_ID, null)
        set(value) = sp.edit().putString(KEY_ROOT_LIFE_ACCOUNT_ID, value).apply()

    var conferToken: String?
        get() = sp.getString(KEY_CONFER_TOKEN, null)
        set(value) = sp.edit().putString(KEY_CONFER_TOKEN, value).apply()

    fun getUserInfo(): UserInfo? = read(KEY_USER_INFO, UserInfo::class.java)

    fun saveUserInfo(userInfo: UserInfo) = write(KEY_USER_INFO, userInfo)

    fun getLoginInfo(): LastLoginInfo? = read(KEY_LOGIN_INFO, LastLoginInfo::class.java)

    fun saveLoginInfo(loginInfo: LastLoginInfo) = write(KEY_LOGIN_INFO, loginInfo)

    /**
     * Read back as a generic map through JSONObject, not as the type that was saved.
     */
    fun getAccountRelation(): Map<String, Any>? = readMap(KEY_RELATION)

    /**
     * Only the response's data is kept; a null response or null data removes the key.
     */
    fun saveAccountRelation(response: BaseEntity<*>?) = write(KEY_RELATION, response?.getData())

    fun getCRMInfo(): Map<String, Any>? = readMap(KEY_CRM_INFO)

    fun saveCrmInfo(response: BaseEntity<*>?) = write(KEY_CRM_INFO, response?.getData())

    /**
     * Stored as the object's own JSON text, not through Gson.
     */
    fun saveSettings(settingData: JSONObject) {
        sp.edit().putString(KEY_SETTINGS, settingData.toString()).apply()
    }

    /**
     * Null when the service lookup gives no IAccountDepend.
     */
    fun getEntrySchema(): String? =
        ServiceManager.get().getService(IAccountDepend::class.java)?.mainPageSchema()

    /** Text for the user watermark: the name, or the email when no name is known. */
    fun getDisplayAccount(): String? = getUserInfo()?.let { it.name ?: it.email }

    fun getMerchantAccountDetail(): MerchantAccountDetailModel? {
        // The root account id is required, but the confer token may be null. Example: an id with
        // no token gives a model with a null token.
        val id = rootLifeAccountId ?: return null
        return MerchantAccountDetailModel(id, conferToken)
    }

    /** Hands the stored cookie to the web views of the CRM host. */
    fun syncCookie() {
        // Without stored user info, or with a null cookie, nothing is set; exceptions from the
        // cookie store are swallowed.
        val cookie = getUserInfo()?.cookie ?: return
        runCatching {
            CookieManager.getInstance().setCookie(HostConfig.HostUrls.crmHttpsUrl, cookie)
        }
    }

    fun openLoginGuide(context: Context, start: Boolean, entrance: String?) {
        SmartRouter.buildRoute(context, "login_guide").apply {
            // start clears the task so the guide becomes the only screen; a non-null entrance is
            // passed as key_from.
            if (start) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            entrance?.let { withParam("key_from", it) }
            open()
        }
    }

    fun openMainPage(context: Context, flags: Int) {
        // The url parameter is the entry schema, which may be null.
        SmartRouter.buildRoute(context, "//mainPage")
            .addFlags(flags)
            .withParam("url", getEntrySchema())
            .open()
    }

    /** Lark login: SSO login uri, a QR token authorised in Lark, then the auth info for the uri. */
    fun startLogin(activity: AppCompatActivity, callback: LoginCallback) {
        GlobalScope.launch(Dispatchers.IO) {
            // larkLogin returns null on success or a message on failure; a thrown exception
            // becomes its message, or "login failed" when it has none.
            val error = runCatching { larkLogin(activity) }.getOrElse { it.message ?: "login failed" }
            withContext(Dispatchers.Main) {
                if (error == null) {
                    callback.onDone()
                    // Sticky: the splash that the Lark callback opens may register after this.
                    EventBus.getDefault().postSticky(LoginEvent(0))
                } else {
                    callback.onFail(error)
                }
            }
        }
    }

    private suspend fun larkLogin(activity: AppCompatActivity): String? {
        // Each step returns its own message at the first failure; nextUrl is reused for the auth
        // fetch at the end.
        val nextUrl = PassportAccountApi.fetchLoginUri().resultOrNull?.takeIf { it.isSuccess }?.getData()
        if (nextUrl.isNullOrEmpty()) return "empty login uri"
        val token = PassportAccountApi.fetchQrToken(nextUrl, SCHEMA).resultOrNull
            ?.takeIf { it.isSuccess }?.getData()?.firstOrNull()?.getToken()
        if (token.isNullOrEmpty()) return "empty qr token"
        // Only the authorisation runs on the main thread; the coroutine returns to IO for the
        // token check.
        val authorized = withContext(Dispatchers.Main) { LarkSsoAuthorizer.authorize(activity, token, SCHEMA) }
        if (!authorized) return "lark authorization refused"
        val check = PassportAccountApi.checkToken(token).resultOrNull
        // A failed check reports the server's display message when there is one.
        if (check?.isSuccess != true) return check?.displayMessage ?: "token check failed"
        val auth = PassportAccountApi.fetchAuth(nextUrl).resultOrNull
        val userInfo = auth?.takeIf { it.isSuccess }?.getData()?.getUserInfo()
            ?: return auth?.displayMessage ?: "authorize failed"
        // User info is saved before the last-login record; from this point isLoggedIn is true.
        saveUserInfo(userInfo)
        saveLoginInfo(LastLoginInfo(LoginType.BD, userInfo))
        return null
    }

    fun logout(activity: AppCompatActivity, callback: LogoutCallback) {
        GlobalScope.launch(Dispatchers.IO) {
            val response = PassportAccountApi.logout(null).resultOrNull
            withContext(Dispatchers.Main) {
                // On success the local data is wiped before the callback, and the guide opens
                // tagged logout_success; on failure nothing local changes.
                if (response?.isSuccess == true) {
                    clear()
                    callback.onDone()
                    openLoginGuide(activity, true, "logout_success")
                } else {
                    callback.onFail(response?.displayMessage ?: "logout failed")
                }
            }
        }
    }

    /** Merchant logout: the account is dropped locally and the login guide opens. */
    fun openLoginPage(context: Context, syncUrl: String?) {
        // Unlike logout, there is no server call; syncUrl becomes the guide's entrance and so its
        // key_from.
        clear()
        openLoginGuide(context, true, syncUrl)
    }

    /** Passport check with the account fields a page hands over; the callback gets the user as JSON. */
    fun loginWithAccountInfo(
        accountInfo: Map<String, Any?>,
        settingVersion: Int,
        callback: (success: Boolean, jsbValue: String?) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            // Null values are dropped before the request. Example: {a=1, b=null} sends {a=1}.
            val info = accountInfo.filterValues { it != null }.mapValues { it.value!! }
            val response = PassportAccountApi.passportValidWithInfo(settingVersion, info).resultOrNull
            // Only the user info from the returned pair is used.
            val userInfo = response?.takeIf { it.isSuccess }?.getUserInfoAndRedirectUrl()?.first
            if (userInfo != null) {
                saveUserInfo(userInfo)
                // Saved with the LIFE_PARTNER login type, unlike the Lark flow, which saves BD.
                saveLoginInfo(LastLoginInfo(LoginType.LIFE_PARTNER, userInfo))
            }
            withContext(Dispatchers.Main) {
                // The second argument is the user as JSON on success; otherwise it is the server
                // message, or null when no response came.
                callback(userInfo != null, userInfo?.let { gson.toJson(it) } ?: response?.displayMessage)
            }
        }
    }

    private fun clear() {
        // Removes every key, including the merchant ids and settings, not only the user.
        sp.edit().clear().apply()
    }

    private fun write(key: String, value: Any?) {
        // A null value stores a null string, which removes the key.
        sp.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    /**
     * A malformed or stale entry yields null instead of throwing.
     */
    private fun <T> read(key: String, type: Class<T>): T? =
        sp.getString(key, null)?.let { runCatching { gson.fromJson(it, type) }.getOrNull() }

    /**
     * An entry whose text is not a JSON object, such as an array, yields null.
     */
    private fun readMap(key: String): Map<String, Any>? =
        sp.getString(key, null)?.let { runCatching { JSONObject(it).toMap() }.getOrNull() }
}
