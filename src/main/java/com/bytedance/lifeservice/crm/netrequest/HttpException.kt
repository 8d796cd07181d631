/*
 * Wraps an unsuccessful response as a RuntimeException with the message "HTTP " plus its code, for
 * example "HTTP 404". The response field is transient, so Java serialization skips it.
 */
package com.bytedance.lifeservice.crm.netrequest

import com.bytedance.retrofit2.SsResponse

class HttpException(response: SsResponse<*>) :
    RuntimeException(buildMessage(response)) {
    private val code: Int

    @Transient
    private val response: SsResponse<*>

    init {
        code = response.code()
        this.response = response
    }

    fun code(): Int {
        return code
    }

    fun response(): SsResponse<*> {
        return response
    }

    companion object {
        private fun buildMessage(response: SsResponse<*>): String {
            return "HTTP " + response.code()
        }
    }
}
