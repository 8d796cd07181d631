/*
 * Reads, writes and clears WebView cookies. The host is picked on each call: the BOE URL when a
 * registered debug service reports BOE, otherwise the CRM HTTPS URL. getCookieMap splits the raw
 * cookie string into a name-to-value map, and setSsoToken stores a string and flushes it to
 * storage.
 */
package com.bytedance.lifeservice.crm.netrequest

import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig.HostUrls
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object CookieHelper {

    /**
     * 获取ChopinSSOToken
     */
    @JvmStatic
    fun getSsoToken(): String? {
        // Returns the whole raw cookie string for the host, or null when there is none, not one
        // named value.
        val cookie = CookieManager.getInstance().getCookie(getCookieDomain())
        LsLog.info("CookieManager", "getChopinSSOToken:${!cookie.isNullOrEmpty()}")
        return cookie
    }

    fun getCookieMap(): Map<String, String> {
        val cookie = CookieManager.getInstance().getCookie(getCookieDomain())
        LsLog.info("CookieManager", "getChopinSSOToken:${!cookie.isNullOrEmpty()}")
        val newCookieMap = mutableMapOf<String, String>()
        parseCookies(cookie).forEach {
            // Only the first '=' separates name from value, so a value that itself contains '='
            // is kept whole; pairs without '=' are dropped.
            val p = it.split("=", limit = 2)
            if (p.size > 1) {
                newCookieMap[p[0]] = p[1]
            }
        }
        return newCookieMap
    }

    /**
     * 设置ChopinSSOToken
     */
    @JvmStatic
    fun setSsoToken(token: String) {
        // Creates the sync manager so that getInstance().sync() on the older-API path has an
        // instance to use.
        CookieSyncManager.createInstance(AppRuntimeState.context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(getCookieDomain(), token)

        // 使用推荐的方法 1（现代方式，适用于 Android 5.0+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush()  // 直接刷新 Cookies
        } else {
            // 使用推荐的方法 2（兼容旧版本）
            CookieSyncManager.getInstance().sync()  // 同步 Cookies
        }
    }

    private fun parseCookies(cookies: String?): List<String> {
        if (cookies.isNullOrEmpty()) {
            return mutableListOf()
        }
        // Example: "a=1; b=x=y" becomes "a=1" and "b=x=y", which getCookieMap turns into a→1 and
        // b→x=y. Null or empty input gives an empty map.
        return cookies.split(";").map { it.trim() }.toMutableList()
    }

    @JvmStatic
    fun clearCookies() {
        // Removes cookies for every host, not only the one returned by getCookieDomain.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    private fun getCookieDomain(): String {
        val service = ServiceManager.get().getService(ILsDebugService::class.java)
        // A missing service makes this compare null with true, so the CRM HTTPS host is used.
        return if (service?.isBOE() == true) {
            HostUrls.boeHttpUrl
        } else {
            HostUrls.crmHttpsUrl
        }
    }
}
