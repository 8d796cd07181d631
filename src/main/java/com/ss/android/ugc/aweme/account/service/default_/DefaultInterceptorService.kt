/*
 * Never intercepts: shouldIntercept answers false for every request, the prompt does nothing, and
 * both interceptAndGetNewParams overloads return null instead of replacement parameters.
 */
package com.ss.android.ugc.aweme.account.service.default_

import android.content.Context
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Request
import com.ss.android.ugc.aweme.account.service.IInterceptorService

class DefaultInterceptorService : IInterceptorService {
    override fun shouldIntercept(request: Request): Boolean {
        return false
    }

    override fun promptIfNeededOrToast(context: Context, errorMsg: String, errorCode: Int) {
        
    }

    /**
     * Null rather than an empty map means no new params, and this overload and the next both give
     * it.
     */
    override fun interceptAndGetNewParams(code: Int, request: Request?, response: SsResponse<Any>?): Map<String, String>? {
        return null
    }

    override fun interceptAndGetNewParams(code: Int, url: String?, request: Request?, body: String?): Map<String, String>? {
        return null
    }
}
