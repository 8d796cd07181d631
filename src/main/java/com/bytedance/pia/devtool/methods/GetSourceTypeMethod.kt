/*
 * Reports where each resource loaded by the page's web view came from. handle takes the view from
 * the bridge's page context and reads the resources recorded for it in WebViewMonitor.resourceMap.
 * It then resolves a map from resource URL to source. The method takes no parameters, and the
 * factory hands out a new handler each time.
 */
package com.bytedance.pia.devtool.methods

import com.bytedance.pia.core.api.bridge.Bridge
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.functions.Consumer
import com.bytedance.pia.core.api.functions.Creator
import com.bytedance.pia.core.runtime.PageContext
import com.bytedance.stark.plugin.hybrid_setting.webview.WebViewMonitor
import com.bytedance.stark.plugin.hybrid_setting.webview.resource.ResourceInfo
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

class GetSourceTypeMethod : PiaMethod.Handler<Void, GetSourceTypeMethod.Result> {
    companion object {
        private val method = PiaMethod(
            "pia.internal.get.sourceType",
            PiaMethod.Scope.All,
            GetSourceTypeMethodFactory
        )

        fun getMethod(): PiaMethod<Void, Result> {
            return method
        }
    }

    object GetSourceTypeMethodFactory : Creator<PiaMethod.Handler<Void, Result>> {

        override fun create(): PiaMethod.Handler<Void, Result> {
            return createMethod()
        }

        fun createMethod(): PiaMethod.Handler<Void, Result> {
            return GetSourceTypeMethod()
        }
    }

    data class Result(
        @SerializedName("info")
        val info: MutableMap<String, String>? = null
    )

    override fun handle(bridge: Bridge?, params: Void?, resolve: Consumer<Result>?, reject: Consumer<PiaMethod.Error>?) {
        /**
         * This also covers a null bridge, since a null runtime is not a PageContext.
         */
        if (bridge?.runtime !is PageContext) {
            reject?.accept(PiaMethod.InvalidParamsError("pia Runtime invalid!"))
            return
        }

        val map = LinkedHashMap<String, String>()
        val resourceMap = WebViewMonitor.resourceMap

        // Resources are recorded per web view, keyed by its hash code
        val wv = (bridge.runtime as PageContext).view
        /**
         * A null view looks up key 0.
         */
        val list = resourceMap.get(wv?.hashCode() ?: 0)

        /**
         * When no resources are recorded, an empty map is resolved instead of rejecting.
         */
        if (list == null || list.isEmpty()) {
            resolve?.accept(Result(map))
            return
        }

        /**
         * LinkedHashMap keeps the list's order. If a URL appears twice, the later source wins, but
         * the key stays at its first position. Entries without a URL are skipped, and a missing
         * source is stored as "unknown".
         */
        for (resource: ResourceInfo in list!!) {
            if (!resource.url.isNullOrEmpty()) {
                map.put(resource.url!!, resource.from ?: "unknown")
            }
        }
        resolve?.accept(Result(map))
    }
}
