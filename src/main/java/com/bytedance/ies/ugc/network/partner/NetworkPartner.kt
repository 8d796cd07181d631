/*
 * Declares the partner roles that NetworkPartnerGroup's interceptor calls. Blockers can answer a
 * call early, and request and response handlers edit the call in place. Exception handlers decide
 * whether a failure is rethrown, and bystanders only observe.
 */
package com.bytedance.ies.ugc.network.partner

import com.bytedance.ies.ugc.network.partner.mutable.PartnerRequest
import com.bytedance.ies.ugc.network.partner.mutable.PartnerResponse
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Request

/**
 * Base interface for Partner
 */
interface NetworkPartner {

    /**
     * Defaults to the runtime class's simple name, which keys the timing records; anonymous
     * classes yield an empty name.
     */
    val name: String
        get() = javaClass.simpleName

    /**
     * 拦截请求
     */
    interface Blocker : NetworkPartner {
        /**
         * A non-null result ends the call with that response; blockResponse runs after the request
         * handlers, before the network.
         */
        fun blockRequest(request: PartnerRequest, context: InterceptContext): SsResponse<*>?
        fun blockResponse(request: PartnerRequest, context: InterceptContext): SsResponse<*>?
    }

    /**
     * 处理请求
     */
    interface RequestHandler : NetworkPartner {
        fun handleRequest(request: PartnerRequest, context: InterceptContext)
    }

    /**
     * 处理响应
     */
    interface ResponseHandler : NetworkPartner {
        fun handleResponse(response: PartnerResponse<*>, context: InterceptContext)
    }

    interface Bystander : NetworkPartner {
        /**
         * Default no-ops let a bystander override only the events it needs.
         */
        fun onRequestStart(request: Request) = Unit
        fun onRequestProceed(request: Request) = Unit
        fun onResponse(response: SsResponse<*>) = Unit
        fun onError(throwable: Throwable) = Unit
        fun onFinish(
            request: Request,
            response: SsResponse<*>?,
            throwable: Throwable?
        ) = Unit
    }

    /**
     * 处理请求异常
     */
    interface ExceptionHandler : NetworkPartner {
        /**
         * A true result stops later exception handlers from being called.
         */
        fun handleException(
            request: PartnerRequest,
            context: InterceptContext,
            throwable: Throwable,
            retryCount: Int,
            retry: Boolean,
        ): Boolean
    }
}
