/*
 * Wraps a retrofit response so network hooks can read its URL parts, headers, status and JSON
 * body, and can swap in new body text. URL parts and headers are parsed on first read and cached
 * in fields. A replacement body is stored by setBody and reaches the response only when
 * replaceBodyBytes is called afterwards; getBody always reads the response, never the stored
 * replacement.
 */
package com.bytedance.timon.network.hook.melveren

import android.net.Uri
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.timon.network.hook.api.AbsNetworkHookApi
import com.bytedance.timon.network.hook.api.NetworkHookListener
import com.bytedance.timon.network.hook.api.NetworkHookResponse
import com.bytedance.timon.network.hook.melveren.mime.MimeTypes
import java.io.InputStreamReader
import java.util.HashMap
import java.util.Locale

class MelveRenResponseHook(
    private val response: Response,
    private val invoker: NetworkHookListener,
    stage: AbsNetworkHookApi.Stage,
) : NetworkHookResponse(stage) {
    /**
     * parseUri fills path, scheme and host together; a part that parses to null stays null, so its
     * getter parses the URL again on every call.
     */
    private var path: String? = null
    private var scheme: String? = null
    private var host: String? = null
    /**
     * getHeaders builds this once and returns the same map on every later call.
     */
    private var headerCache: HashMap<String, ArrayList<String>>? = null
    /**
     * Replacement text from setBody; null means no replacement is pending.
     */
    private var body: String? = null

    fun getUrl(): String {
        return response.url
    }

    override fun getHost(): String? {
        if (host == null) {
            parseUri()
        }
        return host
    }

    override fun getPath(): String? {
        if (path == null) {
            parseUri()
        }
        return path
    }

    override fun getScheme(): String? {
        if (scheme == null) {
            parseUri()
        }
        return scheme
    }

    private fun parseUri() {
        val uri = Uri.parse(getUrl())
        path = uri.path
        scheme = uri.scheme
        host = uri.host
    }


    override fun getHeaders(): Map<String, List<String>> {
        if (headerCache == null) {
            headerCache = hashMapOf<String, ArrayList<String>>().apply {
                response.headers?.forEach {
                    // Names are lowercased, so "Content-Type" and "content-type" share one key and
                    // their values collect in arrival order; a null header list yields an empty
                    // map.
                    val key = it.name.lowercase(Locale.getDefault())
                    val value = get(key) ?: ArrayList()
                    value.add(it.value)
                    put(key, value)
                }
            }
        }
        return headerCache!!
    }

    override fun getBody(): String? {
        try {
            val typedInput = response.body
            if (typedInput != null) {
                // Anything but an application/json body held as a TypedByteArray gives null; lines
                // are joined with no separator, so line breaks are dropped.
                if (MimeTypes.isJson(typedInput.mimeType())) {
                    if (typedInput is TypedByteArray) {
                        return InputStreamReader(typedInput.`in`()).readLines().joinToString("")
                    }
                }
            }
        } catch (e: Exception) {
            // The failure is reported to the listener and the method then returns null.
            invoker.onError("TTNetworkResponseHookImpl_getBody", e)
        }
        return null
    }

    override fun getStatus(): Int {
        return response.status
    }

    override fun getReason(): String {
        return response.reason ?: ""
    }

    override fun setBody(newBody: String?) {
        body = newBody
    }

    fun hasBody(): Boolean {
        return body != null
    }

    fun replaceBodyBytes() {
        if (hasBody().not()) {
            return
        }
        // Nothing happens unless setBody stored non-null text and the body is a TypedByteArray;
        // the text is encoded as UTF-8.
        body?.let { bodyString ->
            response.body?.let { typedInput ->
                if (typedInput is TypedByteArray) {
                    // Overwrite the buffered response bytes with the replaced body
                    val field = typedInput.javaClass.getDeclaredField("bytes")
                    field.isAccessible = true
                    field.set(typedInput, bodyString.toByteArray())
                }
            }
        }
    }


    override fun getSourceName(): String {
        return "melveren_response"
    }
}
