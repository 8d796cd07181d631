/*
 * In this ILoginService every action is a no-op and every query gives a fixed answer: false for
 * booleans, null for the dialog, empty strings, and empty maps or lists for collections. It keeps
 * no state, so registering listeners or storing login info changes nothing for later calls. The
 * two one-key half-screen checks return Single.never(), which neither succeeds nor fails.
 */
package com.ss.android.ugc.aweme.account.service.default_

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ss.android.ugc.aweme.account.platform.LoginPlatform
import com.ss.android.ugc.aweme.account.bean.OneLoginPhoneBean
import com.ss.android.ugc.aweme.account.callback.AfterLoginListener
import com.ss.android.ugc.aweme.account.callback.OnCountryCodeChangeListener
import com.ss.android.ugc.aweme.account.callback.SwitchAccountCallback
import com.ss.android.ugc.aweme.account.model.VcdAccount
import com.ss.android.ugc.aweme.account.service.IAccountService
import com.ss.android.ugc.aweme.account.service.ILoginService
import com.ss.android.ugc.aweme.profile.model.User
import io.reactivex.Single
import org.json.JSONObject

class DefaultLoginService : ILoginService {
    /**
     * Registration is not recorded, so an AfterLoginListener passed here or to
     * registerAfterLoginListener is never called back.
     */
    override fun unregisterAfterLoginListener(listener: AfterLoginListener) {

    }

    override fun registerAfterLoginListener(listener: AfterLoginListener) {

    }

    override fun storeLastLoginInfo(uid: String?, user: User?) {

    }

    override fun showMultiAccountsManager(activity: Activity?, previousPage: String?, method: String?) {

    }

    /**
     * A read-only empty map, so there is no theme UI fragment mapping to look up.
     */
    override fun getSupportThemeUiLoginFragment(): Map<Class<Any>, Class<Any>> {
        return emptyMap()
    }

    override fun getCommonThemeUiLoginFragments(): Map<Class<*>, Class<*>> {
        return emptyMap()
    }

    override fun isLoginActivity(activity: Activity?): Boolean {
        return false
    }

    override fun saveDTicket(dTicket: String?, uid: String?) {

    }

    override fun loginByTicket(ticket: String?, activity: Activity?, handler: Handler?) {

    }

    override fun eBusinessAccountManagerHandle(uri: Uri?) {

    }

    override fun uploadAccountNum(bundle: Boolean) {

    }

    /**
     * Single.never() emits neither a value nor an error, so a subscriber's success and error
     * handlers never run unless it adds its own timeout.
     */
    override fun canShowOneKeyLoginHalfScreen(): Single<OneLoginPhoneBean> = Single.never()

    override fun canShowOneKeyBindHalfScreen(enterMethod: String?): Single<OneLoginPhoneBean> = Single.never()

    /**
     * Returns the same instance so chained calls keep working; there is no callback state to keep.
     */
    override fun keepCallback(): ILoginService {

        return this
    }

    override fun showLoginView(param: IAccountService.LoginParam) {

    }

    override fun showLoginAndRegisterView(param: IAccountService.LoginParam) {

    }

    override fun openPrivacyPolicy(activity: Activity) {
    }

    override fun openTermsOfUseProtocol(activity: Activity) {

    }

    /**
     * False reports that no recover-account page was opened; the context and userName are not
     * read.
     */
    override fun openRecoverAccount(context: Context, userName: String?): Boolean {
        return false
    }

    override fun switchAccount(
        switchTargetUser: VcdAccount,
        fromUserGuide: Bundle?,
        switchCallback: SwitchAccountCallback?
    ) {

    }

    override fun openRecoverAccountFromLoginRoutine(context: Context): Boolean {
        return false
    }

    /**
     * No guide dialog is created, so callers get null and have nothing to show.
     */
    override fun showLoginGuideDialog(fm: FragmentManager, args: Bundle): DialogFragment? {
        return null
    }

    override fun loginByPlatform(param: IAccountService.LoginParam, platformInfo: LoginPlatform) {

    }

    /**
     * A new empty ArrayList on each call, so this platform list and the login-methods list below
     * are both empty and never shared between callers.
     */
    override fun getAllSupportedLoginPlatform(): List<LoginPlatform> {
        return ArrayList()
    }

    override fun getLoginMethods(): List<JSONObject> {
        return ArrayList()
    }

    override fun kickLogout(message: String?, urls: ArrayList<Pair<String, String>>?) {

    }

    /**
     * Empty strings, not null, stand for the enter method and enter-from values.
     */
    override fun getLoginMobEnterMethod(): String {
        return ""
    }

    override fun getLoginMobEnterFrom(): String {
        return ""
    }

    /**
     * Multi-account and only-login both report false.
     */
    override fun isMultiAccountEnabled(): Boolean {
        return false
    }

    override fun isOnlyLogin(): Boolean {
        return false
    }

    override fun openFeedback(activity: Activity, enterFrom: String?, enterMethod: String?) {
    }

    override fun showForceLogoutDialog(activity: Context?) {
    }

    override fun logout(logoutReason: String?, enterMethod: String?) {
    }

    override fun openCountryListActivity(activity: Activity?, listener: OnCountryCodeChangeListener?) {
    }

    override fun showForceLogoutDialog(activity: Context?, message: String?, urls: ArrayList<Pair<String, String>>?) {

    }
}
