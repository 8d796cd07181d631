/*
 * Holds the details of a failed request and exposes them as a string-keyed map.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response

data class RequestError(
        private val httpCode: Int = 0,
        private val clientCode: Int = 0,
        private val requestLog: String = "",
        private val message: String = "",
        private val requestID: String = ""
){
    fun getHttpCode() = httpCode
    fun getClientCode() = clientCode
    /**
     * clientCode appears twice, under "clientCode" and "errCode". Unset fields give 0 or empty
     * strings.
     */
    fun toMap() = mapOf(
            "httpCode" to httpCode,
            "clientCode" to clientCode,
            "request_log" to requestLog,
            "errCode" to clientCode,
            "message" to message,
            "_AME_Header_RequestID" to requestID
    )
}
