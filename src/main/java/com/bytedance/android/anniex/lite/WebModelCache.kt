/*
 * Prepares parsed schemas and web models for a session and keeps the ten most recently used of
 * each in LRU caches keyed by session id. getWebModel returns a cached model or builds one through
 * WebModelBuilder. That build first asks prepareSchema for the schema, which is itself cached per
 * session. preload runs the same build on a background Task, and foreground and background paths
 * share both caches.
 */
package com.bytedance.android.anniex.lite

import android.content.Context
import android.net.Uri
import android.util.LruCache
import bolts.Task
import com.bytedance.android.anniex.monitor.AnnieXMonitor
import com.bytedance.android.anniex.web.AnnieXWebView
import com.bytedance.android.anniex.web.core.WebDefaultHandler
import com.bytedance.android.anniex.web.core.WebModelBuilder
import com.bytedance.android.anniex.web.core.WebSchemaHandler
import com.bytedance.android.anniex.web.core.WebViewProvider
import com.bytedance.android.anniex.web.model.AnnieXWebModel
import com.bytedance.ies.bullet.service.schema.SchemaModelUnion
import com.bytedance.ies.bullet.service.sdk.BulletSdk
import com.bytedance.ies.bullet.service.sdk.BulletSdkConfig
import java.util.concurrent.Callable

object WebModelCache {

    private val webModelCache = LruCache<String, AnnieXWebModel>(10)

    private val schemaCache = LruCache<String, SchemaModelUnion>(10)

    fun createWebView(context: Context, bid: String): AnnieXWebView = WebViewProvider.createWebView(context, bid)

    fun prepareSchema(bid: String, schema: Uri, sessionId: String): SchemaModelUnion {
        schemaCache[sessionId]?.let {
            return it
        }
        // Handlers are added on the shared BulletSdk for this schema before parseSchema runs, so
        // parsing sees WebSchemaHandler for this bid and WebDefaultHandler.
        with(BulletSdk.getInstance()) {
            applyConfig(schema, BulletSdkConfig().apply {
                addHandler(WebSchemaHandler(bid))
                addHandler(WebDefaultHandler())
            })
        }
        val schemaModel = SchemaModelUnion(BulletSdk.getInstance().parseSchema(bid, schema, true))
        schemaCache.put(sessionId, schemaModel)
        // The reported url is the schema's url query when present, otherwise the whole schema
        // string.
        AnnieXMonitor.reportUrl(
            sessionId,
            Uri.parse(
                (schemaModel.schemaData.queries["url"] as String?) ?: schema.toString()
            )
        )
        return schemaModel
    }

    fun getWebModel(bid: String, schema: Uri, sessionId: String): AnnieXWebModel = webModelCache.get(sessionId) ?: buildWebModel(bid, sessionId, schema)

    private fun buildWebModel(bid: String, sessionId: String, uri: Uri): AnnieXWebModel {
        AnnieXMonitor.reportWebModelBuild(bid, sessionId, null)
        return WebModelBuilder(bid = bid).build(sessionId, uri, prepareSchema(bid, uri, sessionId), true, true).apply {
            webModelCache.put(sessionId, this)
        }
    }

    /**
     * 后台预构建 web model，已有缓存时跳过
     */
    fun preload(bid: String, sessionId: String, schema: Uri) {
        // A cached model means there is nothing to do. Otherwise the build runs off the calling
        // thread, and its result reaches callers only through the caches.
        webModelCache.get(sessionId)?.let {
            return
        }
        Task.callInBackground(WebModelPreloadTask(bid, sessionId, schema))
    }

    private class WebModelPreloadTask(
        private val bid: String,
        private val sessionId: String,
        private val uri: Uri
    ) : Callable<AnnieXWebModel?> {
        override fun call(): AnnieXWebModel? {
            return buildAndCacheModel()
        }

        fun buildAndCacheModel(): AnnieXWebModel? {
            val webModel = buildWebModel(bid, sessionId, uri)
            // This also stores the model's schema, so prepareSchema for this session hits the
            // cache.
            schemaCache.put(sessionId, webModel.schemaModelUnion)
            return webModelCache.put(sessionId, webModel)
        }
    }
}
