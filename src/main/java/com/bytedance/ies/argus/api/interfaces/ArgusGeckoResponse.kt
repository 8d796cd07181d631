/*
 * Carries the outcome of one fetch: a success flag, the body as a stream or as parsed JSON, a
 * message, and tracing fields such as the fetch URL, log id, retry flag and version strings. Every
 * property is mutable, and all but isSucceed are optional, so a caller can fill fields in after
 * construction. equals, hashCode and toString cover the same nine properties, which keeps equal
 * instances at equal hashes.
 */
package com.bytedance.ies.argus.api.interfaces

import java.io.InputStream
import org.json.JSONObject

class ArgusGeckoResponse(
        var isSucceed: Boolean,
        var response: InputStream? = null,
        var jsonResponse: JSONObject? = null,
        var msg: String? = null,
        var geckoVersion: String? = GeckoVersionId.UNSET.string,
        var fetchUrl: String? = null,
        var requestLogId: String? = null,
        var fromRetry: Boolean = false,
        var networkLogicVersion: String? = null
) {
    /**
     * Holds sentinel version strings; geckoVersion starts at UNSET's string unless a caller passes
     * another value.
     */
    enum class GeckoVersionId(val string: String) {
        UNSET("-2"),
        PKG_NOT_FOUND("-1"),
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArgusGeckoResponse) return false

        if (isSucceed != other.isSucceed) return false
        if (response != other.response) return false
        if (jsonResponse != other.jsonResponse) return false
        if (msg != other.msg) return false
        if (geckoVersion != other.geckoVersion) return false
        if (fetchUrl != other.fetchUrl) return false
        if (requestLogId != other.requestLogId) return false
        if (fromRetry != other.fromRetry) return false
        if (networkLogicVersion != other.networkLogicVersion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isSucceed.hashCode()
        // A null field adds 0, and each step multiplies by 31, so the order of the fields affects
        // the hash.
        result = 31 * result + (response?.hashCode() ?: 0)
        result = 31 * result + (jsonResponse?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (geckoVersion?.hashCode() ?: 0)
        result = 31 * result + (fetchUrl?.hashCode() ?: 0)
        result = 31 * result + (requestLogId?.hashCode() ?: 0)
        result = 31 * result + fromRetry.hashCode()
        result = 31 * result + (networkLogicVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ArgusGeckoResponse(isSucceed=$isSucceed, response=$response, jsonResponse=$jsonResponse, msg=$msg, geckoVersion=$geckoVersion, fetchUrl=$fetchUrl, requestLogId=$requestLogId, fromRetry=$fromRetry, networkLogicVersion=$networkLogicVersion)"
    }


}
