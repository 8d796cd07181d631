/*
 * Rewrites an assistant link by adding page and tracking data to the nested URL carried in its
 * "url" query parameter, and reads the tracking uuid back out of such a link. buildAssistantUrl
 * puts a fresh random assist_uuid into an associatedData JSON parameter of the nested URL, and
 * getAssistantUuid parses the same two levels to recover it. The parameter and key names in both
 * methods must therefore stay in step.
 */
package com.bytedance.lifeservice.crm.assistant_impl

import android.net.Uri
import com.bytedance.commerce.base.json.toJsonObject
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.DefaultPathUtils
import com.bytedance.lifeservice.crm.utils.UriQueryUtils
import com.bytedance.lifeservice.crm.utils.store.FeStorage
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.services.apm.api.EnsureManager
import org.json.JSONObject
import java.util.UUID

object AssistantUrlHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun buildAssistantUrl(link: String, pageName: String?): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(link, pageName), this, changeQuickRedirect, false, 1959)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // If link has no "url" parameter there is nothing to rewrite, and link is returned as it is.
        val urlSchema = Uri.parse(link).getQueryParameter("url") ?: return link

        // JSONObject.put with a null value removes the key, so a null pageName leaves extendParams
        // without page_name.
        val jsonObject = JSONObject().put("page_name", pageName)

        val assistantExtra = FeStorage.getInstance().getString("ASSISTANT_EXTRA", "")
        LsLog.info("AssistantUrlHelper", "assistantExtra: $assistantExtra")
        // The extra is added only when something is stored under ASSISTANT_EXTRA, since the lookup
        // falls back to the given default.
        if (DefaultPathUtils.isNotNullOrEmpty(assistantExtra)) {
            jsonObject.put("assistant_extra", assistantExtra)
        }

        // A new UUID is made on each call, so building the same link twice gives different
        // associatedData.
        val associatedData =
            JSONObject().put("assist_uuid", UUID.randomUUID().toString())
                .toString()

        val uri = Uri.parse(urlSchema).buildUpon()
            .appendQueryParameter("extendParams", jsonObject.toString())
            .appendQueryParameter("associatedData", associatedData)
            .build()

        // The outer link's url parameter is replaced by the extended nested URL, for example url=y
        // becomes url=y?extendParams=…&associatedData=… encoded by Uri.Builder.
        return UriQueryUtils.replaceQueryParameter(Uri.parse(link)
            .buildUpon().build(), "url", uri.toString()).toString()
    }

    fun getAssistantUuid(schema: String): String? {

        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(schema), this, changeQuickRedirect, false, 1958)
        if (patchProxyResult.isSupported) return patchProxyResult.result as String?
        var assistUuid: String? = null
        // Any exception from either parse step is logged, reported through EnsureManager and
        // turned into a null result; a link without associatedData yields null.
        try {
            val s = Uri.parse(schema).getQueryParameter("url")
            val data = Uri.parse(s).getQueryParameter("associatedData")
            assistUuid = data?.toJsonObject()?.optString("assist_uuid")
        } catch (e: Exception) {
            LsLog.error("AssistantUrlHelper", "e:${e}")
            EnsureManager.ensureNotReachHere(e)
            assistUuid = null
        }

        return assistUuid
    }
}
