/*
 * Adapts a Retrofit client Request to the hook API. It exposes the host, path, scheme, queries,
 * headers and a textual body, and it records the additions and removals that listeners ask for.
 * The scheme, query map and header map are parsed on first access and cached in nullable fields.
 * Changes collect in three lazily created collections. buildModifiedRequest merges them with the
 * cached maps into a new request, or returns the original object when nothing was queued.
 */
package com.bytedance.timon.network.hook.melveren

import android.net.Uri
import android.util.Log
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Request
import com.bytedance.timon.network.hook.api.AbsNetworkHookApi
import com.bytedance.timon.network.hook.api.AbsRequestHookApi
import com.bytedance.timon.network.hook.melveren.mime.MimeTypes
import java.io.ByteArrayOutputStream
import java.util.Locale

class MelveRenRequestHook(
    private val request: Request,
    stage: AbsNetworkHookApi.Stage
) : AbsRequestHookApi(stage) {

    val url: String
        get() = request.url

    override val host
        get() = request.host

    override val path
        get() = request.path

    private var scheme: String? = null
    override val protocol: String?
        get() = scheme
            ?: Uri.parse(request.url).scheme.also { scheme = it }

    /**
     * Each key keeps the values of repeated parameters in order, e.g. ?a=1&a=2 gives a -> [1, 2].
     */
    private var queries: HashMap<String, ArrayList<String>>? = null
    override val queryMap: Map<String, List<String>>
        get() = queries
            ?: HashMap<String, ArrayList<String>>().also { map ->
                val uri = Uri.parse(url)
                uri.queryParameterNames.forEach { key ->
                    map.getOrPut(key) { ArrayList() }
                        .addAll(uri.getQueryParameters(key))
                }
                queries = map
            }

    private var headers: HashMap<String, ArrayList<String>>? = null
    override val headerMap: Map<String, List<String>>
        get() = headers
            ?: HashMap<String, ArrayList<String>>().also { map ->
                request.headers?.forEach { header ->
                    map.getOrPut(header.name.lowercase(Locale.getDefault())) { ArrayList() }
                        .add(header.value)
                }
                headers = map
            }

    override val body: String?
        get() {
            val body = request.body ?: return null
            val mimeType = body.mimeType()
            // Only JSON and form-urlencoded bodies are rendered, and any other MIME type or a
            // missing body yields null. Each read writes the body into a fresh stream, because the
            // text is not cached.
            return when {
                MimeTypes.isJson(mimeType) -> ByteArrayOutputStream()
                    .also { body.writeTo(it) }
                    .toString()

                MimeTypes.isFormUrlEncoded(mimeType) -> {
                    // 将表单键值对转成 JSON 形式的字符串
                    val text = ByteArrayOutputStream().also { body.writeTo(it) }.toString()
                    val pairs = text.split(*charArrayOf()).mapNotNull { pair ->
                        val parts = pair.split(*charArrayOf())
                        if (parts.size == 2) {
                            val key = parts[0]
                            var value = parts[1]
                            if (!Regex("").matches(value)) {
                                // Booleans are emitted bare and lowercased, e.g. TRUE becomes
                                // true. Other values that the pattern does not match are wrapped
                                // in quotes.
                                value = if ("true".equals(value, true) || "false".equals(value, true)) {
                                    value.lowercase(Locale.getDefault())
                                } else {
                                    "\"" + value + "\""
                                }
                            }
                            "\"" + key + "\": " + value
                        } else {
                            Log.d("halden", pair)
                            // A fragment that does not split into exactly one key and one value is
                            // dropped from the JSON.
                            null
                        }
                    }
                    "{" + pairs.joinToString(", ") + "}"
                }

                else -> null
            }
        }

    /**
     * The lazy holders let hasModifications and the merge helpers read the collections without
     * null checks. Adding the same query or header key again keeps only the last value.
     */
    private val addedQueriesLazy = lazy { HashMap<String, String>() }
    private val addedHeadersLazy = lazy { HashMap<String, String>() }
    private val removedKeysLazy = lazy { HashSet<String>() }

    override fun addQueries(addedQueries: Map<String, String>) {
        addedQueriesLazy.value.putAll(addedQueries)
    }

    override fun addHeaders(addedHeaders: Map<String, String>) {
        addedHeadersLazy.value.putAll(addedHeaders)
    }

    override fun removeKeys(removedKeys: Set<String>) {
        removedKeysLazy.value.addAll(removedKeys)
    }

    override val engineName: String
        get() = "MelveRen"

    fun hasModifications() = addedQueriesLazy.value.isNotEmpty() ||
            addedHeadersLazy.value.isNotEmpty() ||
            removedKeysLazy.value.isNotEmpty()

    /**
     * 构建最终请求
     */
    fun buildModifiedRequest(): Request {
        // Returning the same instance means nothing is rebuilt when listeners queued no changes.
        if (!hasModifications()) return request

        return request.newBuilder().apply {

            /* 1. Query 合并 */
            mergeQueries()?.let { query ->
                val uri = Uri.parse(url).buildUpon().apply {
                    // The query is rebuilt from the merged map, so parameter order follows HashMap
                    // iteration and not the original URL.
                    clearQuery()
                    query.forEach { (k, v) ->
                        v.forEach { appendQueryParameter(k, it) }
                    }
                }.build()
                url(uri.toString())
            }

            /* 2. Header 合并 */
            buildModifiedHeaders()?.let { headers ->
                headers(headers)
            }

        }.build()
    }

    /* ---------- 辅助方法 ---------- */

    private fun mergeQueries(): Map<String, List<String>>? {
        if (removedKeysLazy.value.isEmpty() && addedQueriesLazy.value.isEmpty()) return null

        val merged = HashMap<String, ArrayList<String>>().apply {
            queryMap.forEach { (k, v) -> put(k, v as ArrayList<String>) }
        }

        addedQueriesLazy.value.forEach { (k, v) ->
            merged.getOrPut(k) { ArrayList() }.add(v)
        }

        // Removal runs after addition, so a key that is both added and removed ends up absent.
        removedKeysLazy.value.forEach { merged.remove(it) }

        return merged
    }

    private fun buildModifiedHeaders(): List<Header>? {
        // removeKeys affects only query parameters, so this method can only append headers.
        if (addedHeadersLazy.value.isEmpty()) return null

        val result = ArrayList<Header>()

        headerMap.forEach { (k, vs) ->
            vs.forEach { result.add(Header(k, it)) }
        }

        // Added headers are appended beside existing ones of the same name and do not replace
        // them. For example, an existing accept header plus an added Accept yields two headers.
        addedHeadersLazy.value.forEach { (k, v) ->
            result.add(Header(k, v))
        }

        return result
    }
}
