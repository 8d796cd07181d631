package com.bytedance.bpea.entry.api.device.info

import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.bytedance.bpea.basics.Cert

/**
 * This captures the handle and the cert; the cert check and the lookup run only when invoke is
 * called.
 */
internal class GetLine1NumberLambda(
    private val instance: TelecomManager,
    private val accountHandle: PhoneAccountHandle?,
    private val cert: Cert?
) : Function0<String?> {
    override fun invoke(): String? {
        // run gives access to the companion extension functions.
        return TelecomApi.run {
            instance.getLine1NumberUnsafe(
                accountHandle,
                cert
            )
        }
    }
}
