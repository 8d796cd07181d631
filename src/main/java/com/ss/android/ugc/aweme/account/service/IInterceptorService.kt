/*
 * interceptAndGetNewParams has two forms: one reads a typed SsResponse, the other a url and the
 * raw body string. Every argument except the code may be null, so implementations must handle
 * missing request or response data.
 */
package com.ss.android.ugc.aweme.account.service

import android.content.Context
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Request

/**
 * Account checks on network requests: whether one is intercepted, the prompt for an error, and the
 * params to send again after an error code (null when there are none).
 */
interface IInterceptorService {
    fun shouldIntercept(request: Request): Boolean

    fun promptIfNeededOrToast(context: Context, errorMsg: String, errorCode: Int)

    fun interceptAndGetNewParams(code: Int, request: Request?, response: SsResponse<Any>?): Map<String, String>?

    fun interceptAndGetNewParams(code: Int, url: String?, request: Request?, body: String?): Map<String, String>?
}
