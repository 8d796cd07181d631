/*
 * Keeps preload callbacks keyed by group and URL and runs the matching one when a preloaded load
 * finishes. registerPreload stores an operation, Forest calls onLoadFinished, and the interceptor
 * looks the operation up again from the response's request. For successful Lynx image preloads it
 * also records a redirect to the local file.
 */
package com.bytedance.ies.bullet.forest

import com.bytedance.forest.Forest
import com.bytedance.forest.interceptor.LoadInterceptor
import com.bytedance.forest.model.LoadParams
import com.bytedance.forest.model.Response
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.model.Scene
import com.bytedance.forest.utils.BytesLoader
import com.bytedance.ies.bullet.preloadv2.redirect.PreloadRedirector

class ForestPreloadInterceptor : LoadInterceptor {

    private val operations = OperationCache<String, ForestPreloadOperation>()

    fun registerPreload(group: String?, info: ForestRequestInfo, callback: (Response, ForestRequestInfo) -> Unit, forest: Forest) {
        // The key is the resolved URL, so a callback only fires if the finished request's
        // originUrl equals that exact string.
        operations.put(group, info.resolveUrl(forest), ForestPreloadOperation(callback, info))
    }
    override fun onLoadStart(url: String, requestParams: LoadParams) {
    }

    override fun onLoadFinished(response: Response) {
        if (!response.isPreloaded) {
            return
        }
        // For a successful Lynx image preload, a redirect from the URL key to the file path is
        // saved; a memory hit records originFrom instead of from.
        if (response.isSucceed &&
            response.request.scene == Scene.LYNX_IMAGE &&
            BytesLoader.shared.isNotEmpty(response.filePath)) {
            UrlKeyBuilder(response.request.originUrl)
                    .build().also { key ->
                        PreloadRedirector.saveRedirect(key, PreloadRedirector.getRedirect(response.filePath!!, response.from.takeIf { it != ResourceFrom.MEMORY } ?: response.originFrom))
                    }
        }

        // The group comes from the rl_container_uuid custom param when it is a String, otherwise
        // from the request's groupId.
        val parentGroup = (response.request.customParams["rl_container_uuid"] as? String).let {
            it ?: response.request.groupId
        }
        // With no match, no callback runs; responses that were not preloaded already returned
        // above.
        operations.get(parentGroup, response.request.originUrl)?.apply {
            callback(response, requestInfo)
        }
    }

}
