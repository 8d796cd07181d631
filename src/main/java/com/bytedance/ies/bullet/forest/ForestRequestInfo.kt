/*
 * Describes one preload request and computes the URL to load. resolveUrl picks a source URL and
 * sanitizes it if it is http(s). It may then add global properties named by the source URI's
 * append_global_props keys, and may append common params. ForestPreloadInterceptor uses the result
 * as its cache key, so any change here changes which finished loads match a registered callback.
 */
package com.bytedance.ies.bullet.forest

import android.net.Uri
import com.bytedance.android.anniex.ability.GlobalPropertiesProvider
import com.bytedance.forest.Forest
import com.bytedance.forest.model.LoadParams
import com.bytedance.forest.model.Scene
import com.bytedance.forest.utils.BytesLoader
import com.bytedance.ies.bullet.secure.SecureUrlHelper
import com.bytedance.ies.bullet.service.base.utils.safeGetQueryParameter
import org.json.JSONObject

data class ForestRequestInfo(
    val srcUri: Uri,
    val srcUrl: String,
    val cdnUrl: String?,
    val params: LoadParams,
    val isMainResource: Boolean,
    val bid: String,
    val containerId: String?
) {
    private val isValid = BytesLoader.shared.isNotEmpty(cdnUrl)

    fun resolveUrl(forest: Forest): String {
        // Order matters: a main resource whose cdnUrl Forest reports as preloaded wins first.
        // Next, an http(s) web main document keeps srcUrl. Next comes a cdnUrl that passes the
        // isNotEmpty check, and srcUrl is the fallback.
        var resolvedUrl = when {
            isMainResource && cdnUrl != null &&
                    forest.isPreloaded(cdnUrl, params) ->
                cdnUrl
            params.scene == Scene.WEB_MAIN_DOCUMENT &&
                    (srcUrl.startsWith("http://") || srcUrl.startsWith("https://")) -> srcUrl
            cdnUrl != null && BytesLoader.shared.isNotEmpty(cdnUrl) -> cdnUrl
            else -> srcUrl
        }
        if (resolvedUrl.startsWith("http://") || resolvedUrl.startsWith("https://")) {
            // A null result from the sanitizer keeps the unsanitized URL.
            UrlSanitizer.sanitize(resolvedUrl)?.also {
                resolvedUrl = it
            }
        }
        // If parsing throws, the URL is returned without global props or common params.
        val resultUri = kotlin.runCatching { Uri.parse(resolvedUrl) }.getOrNull() ?: return resolvedUrl

        val actualUrl = resultUri.buildUpon().apply {
            // Skipped when the URL already carries appended_global_props, so props are added at
            // most once. For example, append_global_props=a,b requests keys a and b, and they are
            // added only when SecureUrlHelper accepts the URL.
            if (resultUri.safeGetQueryParameter("appended_global_props") == null) {
                srcUri.safeGetQueryParameter("append_global_props")?.takeIf { it.isNotEmpty() }?.split(",")?.takeIf { it.isNotEmpty() }?.also { globalPropsKeys ->
                    if (SecureUrlHelper.isSecure(resultUri)) {
                        appendQueryParameter("appended_global_props", JSONObject(GlobalPropertiesProvider.getByKeys(resultUri, bid, containerId ?: "", globalPropsKeys)).toString())
                    }
                }
            }
        }

        val hasApplied = resultUri.safeGetQueryParameter("append_common_params") == "0"
        // Common params are added only when srcUri asks with "1" and the result does not already
        // carry "0".
        if (hasApplied || srcUri.safeGetQueryParameter("append_common_params") != "1") {
            return@resolveUrl actualUrl.build().toString()
        }


        val ticketInResult = resultUri.safeGetQueryParameter("_rticket").let {
            if (it != null && it.isNotEmpty()) {
                it
            } else {
                null
            }
        }
        // Common params are only appended when the url carries no ticket yet
        if (ticketInResult != null) {
            return@resolveUrl actualUrl.build().toString()
        } else {
            // The params are appended after the rebuilt URL, so any appended global props are
            // kept.
            val sb = StringBuilder(actualUrl.build().toString())
            SecureUrlHelper.appendParams(resultUri, sb, false)
            return@resolveUrl sb.toString()
        }
    }
}
