// Stands in for the xbridge runtime's network response (absent SDK): what one request got back
// (status, headers, body stream, or the error that ended it); release() closes the connection.
package com.bytedance.ies.xbridge.base.runtime.network

import java.io.Closeable
import java.io.InputStream

class NetworkResponse(
    val statusCode: Int,
    val clientCode: Int?,
    val headers: LinkedHashMap<String, String>,
    val bodyStream: InputStream?,
    val responseMessage: String,
    val error: Throwable?,
    private val connection: Closeable? = null
) {
    fun release() {
        connection?.close()
    }
}
