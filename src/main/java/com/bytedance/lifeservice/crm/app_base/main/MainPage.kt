/*
 * Supplies the CRM home URLs. The base URL is chosen once, when the object is first initialized,
 * between the staging and production console, depending on whether the debug service reports BOE.
 * The home page URL prefers the "crm_home_page" entry of the settings and falls back to a webview
 * schema that wraps the encoded base URL.
 */
package com.bytedance.lifeservice.crm.app_base.main

import android.net.Uri
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * MainPage页面业务层面数据
 */
object MainPage {

    /**
     * Evaluated once, so a later BOE change does not alter the base URL; a missing debug service
     * counts as production.
     */
    private val crmHomeUrl = run {
        val boeService = ServiceManager.get().getService(ILsDebugService::class.java)
        if (boeService?.isBOE() == true) {
            "https://staging-console.example/m/app"
        } else {
            "https://console.example/m/app"
        }
    }

    fun getBaseUrl() = crmHomeUrl

    /**
     * schema前缀
     */
    private val webviewUrl = "aweme://webview?should_full_screen=1&hide_nav_bar=1&disable_bounces=1&ls_loading_new=1&url=${Uri.encode(crmHomeUrl)}"

    fun getHomePageUrl(): String {
        val defaultUrl = webviewUrl

        return SettingsManager.obtain(LsmSetting::class.java).xBaseUrl?.get("crm_home_page")?.toString()?.let {
            if(!it.contains("ls_loading_new"))
                it + "&ls_loading_new=1"
            else
                it
        } ?: defaultUrl
    }
}
