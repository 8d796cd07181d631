/*
 * Bridge handler that opens the phone dialer for a number sent from a page and reports the outcome
 * through the completion callback. It stops before dialing when the number is null or empty, or
 * when no host context is available, and each case returns its own error code and message.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_api.hostContext
import com.bytedance.lifeservice.crm.utils.dial.PhoneDialHelper

class DialPhoneMethod : PhoneCallMethod() {

    override fun handle(
        params: PhoneCallParams,
        callback: CompletionBlock<PhoneCallResult>,
        type: XBridgePlatformType
    ) {
        val phoneNumber = params.phoneNumber

        if (TextUtils.isEmpty(params.phoneNumber)) {
            callback.onFailure(CrossPlatformErrors.invalidParamCode(), "phone number is empty.")
            return
        }

        val context = this.hostContext
        if (context == null) {
            callback.onFailure(CrossPlatformErrors.failureCode(), "context invalid")
            return
        }

        // On success the result is an empty model. A false return from the dial helper is reported
        // as a failure instead.
        if (PhoneDialHelper.dial(context, phoneNumber)) {
            callback.onSuccess(XBridgeUtils.createModel(PhoneCallResult::class.java))
        } else {
            callback.onFailure(CrossPlatformErrors.failureCode(), "open dial exception.")
        }
    }

}
