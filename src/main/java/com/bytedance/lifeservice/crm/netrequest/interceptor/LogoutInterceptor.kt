/*
 * Runs the request through the chain, then, for a successful response whose body is a BaseEntity
 * not yet flagged, calls ResponseValidator.isValid on that body and sets its flag; the response
 * object it got from the chain is what it returns.
 */
package com.bytedance.lifeservice.crm.netrequest.interceptor

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.model.netrequest.BaseEntity
import com.bytedance.lifeservice.crm.netrequest.response.ResponseValidator
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor

class LogoutInterceptor : IHttpInterceptor {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val proxyResult = PatchProxy.proxy(
            arrayOf(chain),
            this,
            changeQuickRedirect,
            false,
            6867
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as SsResponse<*>
        }
        val response = chain.proceed(chain.request())
        if (response.isSuccessful()) {
            val body = response.body() as? BaseEntity<*>
            // The flag makes the check run once per body object, so a later pass over the same
            // body skips it. The value isValid returns is not used here.
            if (body != null && !body.flag) {
                ResponseValidator.isValid(body)
                body.flag = true
            }
        }
        return response
    }
}
