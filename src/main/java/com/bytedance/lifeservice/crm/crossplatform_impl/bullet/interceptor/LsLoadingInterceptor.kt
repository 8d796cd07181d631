/*
 * Decides whether a page opened through a schema should use the new loading view, and if so
 * rewrites the schema's query to request it. The page URL is either the schema itself (when it is
 * http or https) or its "url" or "surl" parameter. The new loading is chosen when settings force
 * it for that page, or when the schema carries ls_loading_new=1; otherwise the base interceptor
 * decides.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.interceptor

import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.utils.removeQuery
import com.bytedance.ies.bullet.service.router.getQueryParameterSafely
import com.bytedance.ies.bullet.service.schema.SchemaData
import com.bytedance.ies.bullet.service.sdk.BaseSchemaInterceptor
import com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting
import com.bytedance.lifeservice.crm.crossplatform_api.settings.LoadingSettings
import com.bytedance.lifeservice.crm.utils.appendQueryParameters
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.settings.SettingsManager

class LsLoadingInterceptor : BaseSchemaInterceptor() {
    // key: page url without query, value: 1 forces the new loading
    private val loadingModes: Map<String, Int>? = (SettingsManager.obtain(CrossPlatformSetting::class.java)
        .getLsLoadingNewConfig() ?: LoadingSettings()).lsLoadingNewSchemaForce

    private val interceptorName = "ls_loading_new"
    override fun getName(): String {
        return interceptorName
    }

    override fun intercept(schemaData: SchemaData): Boolean {
        // When the proxy reports support, its result replaces the whole method body.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(schemaData), this, patchRedirect, false, 2940)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val urlString = if (URLUtil.isHttpsUrl(schemaData.getUri().toString())
            || URLUtil.isHttpUrl(schemaData.getUri().toString())
        ) {
            schemaData.getUri().toString()
        } else {
            // A schema without "url" falls back to "surl"; if both are missing the value is null
            // and the empty check below returns false.
            getQueryParameterSafely(schemaData.getUri(), "url")
                ?: getQueryParameterSafely(schemaData.getUri(), "surl")
        }
        if (TextUtils.isEmpty(urlString)) {
            LsLog.error(TAG, "url is empty")
            return false
        }

        val url = Uri.parse(urlString)
        val pureUrl = url.removeQuery()
        val forceShowLsLoadingNew = (loadingModes?.get(pureUrl) ?: 0) == 1
        val schemaShowLsLoadingNew =
            getQueryParameterSafely(schemaData.getUri(), "ls_loading_new") == "1"
        val showLsLoadingNew = forceShowLsLoadingNew || schemaShowLsLoadingNew

        LsLog.info(
            TAG,
            "forceShowLsLoadingNew:$forceShowLsLoadingNew," +
                "schemaShowLsLoadingNew:$schemaShowLsLoadingNew," +
                "showLsLoadingNew:$showLsLoadingNew"
        )
        if (showLsLoadingNew) {
            // Handled here: the schema gets show_loading_unify=0 and show_loading=1, and the base
            // interceptor is not called.
            val processedUrl = schemaData.getUri().buildUpon().appendQueryParameters(
                mapOf(
                    "show_loading_unify" to "0",
                    "show_loading" to "1"
                )
            ).build()
            schemaData.setUri(processedUrl)
            return true
        }
        return super.intercept(schemaData)
    }


    companion object {
        private const val TAG = "LsLoadingInterceptor"

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
