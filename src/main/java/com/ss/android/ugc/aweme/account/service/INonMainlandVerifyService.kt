/*
 * Callers pass the url, the raw response text, the request code, whether it was a POST, and the
 * post params, which are mutable so an implementation may edit them.
 */
package com.ss.android.ugc.aweme.account.service

/**
 * Looks at a request's response: the post params to send again, or null when it does not intercept.
 */
interface INonMainlandVerifyService {
    fun tryToIntercept(
        url: String,
        response: String,
        reqCode: Int,
        doPost: Boolean,
        postParam: MutableMap<String, String>
    ): MutableMap<String, String>?
}
