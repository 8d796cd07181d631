/*
 * Ignores the URL, response, request code and post parameters and returns null, leaving postParam
 * untouched.
 */
package com.ss.android.ugc.aweme.account.service.default_

import com.ss.android.ugc.aweme.account.service.INonMainlandVerifyService

class DefaultNonMainlandVerifyService : INonMainlandVerifyService {

    override fun tryToIntercept(
        url: String,
        response: String,
        reqCode: Int,
        doPost: Boolean,
        postParam: MutableMap<String, String>
    ): MutableMap<String, String>? {
        return null
    }
}
