/*
 * Describes an observed network request by client, schema, host, path, status code and error
 * message, with query, header and body exposed as optional lambdas whose content is produced only
 * when they are invoked.
 */
package com.bytedance.timon.network.api.model

import java.util.Objects

class NetworkOriginInfo(
    private val clientName: String?,
    private val schema: String?,
    val host: String,
    val path: String,
    val queryInvoker: (() -> Map<String, List<String>>)?,
    val headerInvoker: (() -> Map<String, List<String>>)?,
    val bodyInvoker: (() -> String)?,
    private val statusCode: Int,
    private val errorMessage: String,
    private val extraParams: Map<String, Any>?,
) {

    /**
     * Only host and path decide equality, so two requests to the same endpoint with different
     * status codes, errors or parameters count as equal and collapse into one entry as a set
     * element or map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkOriginInfo) return false

        return host == other.host && path == other.path
    }

    override fun hashCode(): Int {
        return Objects.hash(host, path)
    }

    override fun toString(): String {
        return "NetworkOriginInfo(" +
                "clientName=$clientName, " +
                "schema=$schema, " +
                "host=$host, " +
                "path=$path, " +
                "queryInvoker=$queryInvoker, " +
                "headerInvoker=$headerInvoker, " +
                "bodyInvoker=$bodyInvoker, " +
                "statusCode=$statusCode, " +
                "errorMessage=$errorMessage, " +
                "extraParams=$extraParams" +
                ")"
    }
}
