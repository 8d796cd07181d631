/*
 * Reports no carrier (null) and never calls back: both callback-taking methods return without
 * invoking MaskedPhoneCallback or AuthTokenCallback.
 */
package com.ss.android.ugc.aweme.account.service.default_

import com.ss.android.ugc.aweme.account.service.AuthTokenCallback
import com.ss.android.ugc.aweme.account.service.ITelecomCarrierService
import com.ss.android.ugc.aweme.account.service.MaskedPhoneCallback

internal class DefaultTelecomCarrierService : ITelecomCarrierService {
    override fun getCurrentTelecomCarrier(): String? {
        return null
    }

    override fun getMaskedPhoneInfo(callback: MaskedPhoneCallback) {
    }

    override fun getAuthToken(callback: AuthTokenCallback) {
    }
}
