// Stands in for the xbridge runtime's default network depend (absent SDK): sends the request with
// okhttp. The url already carries the common params when asked for (HttpClientHelper.buildUrl).
package com.bytedance.ies.xbridge.base.runtime.http

import com.bytedance.ies.xbridge.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.xbridge.base.runtime.network.NetworkResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

class DefaultNetworkDepend : IHostNetworkDepend {

    override fun request(
        method: String,
        url: String,
        headers: Map<String, String>,
        contentType: String?,
        body: ByteArray?,
        needAddCommonParams: Boolean
    ): NetworkResponse {
        return try {
            val builder = Request.Builder().url(url)
            headers.forEach { (name, value) -> builder.header(name, value) }
            builder.method(method.uppercase(), body?.toRequestBody(contentType?.toMediaTypeOrNull()))
            val response = client.newCall(builder.build()).execute()
            val responseHeaders = LinkedHashMap<String, String>()
            response.headers.forEach { (name, value) -> responseHeaders[name.lowercase()] = value }
            NetworkResponse(response.code, 0, responseHeaders, response.body?.byteStream(), response.message, null, response)
        } catch (e: IOException) {
            NetworkResponse(0, 0, LinkedHashMap(), null, "", e)
        } catch (e: IllegalArgumentException) {
            NetworkResponse(0, 0, LinkedHashMap(), null, "", e)
        }
    }

    companion object {
        private val client by lazy { OkHttpClient() }
    }
}
