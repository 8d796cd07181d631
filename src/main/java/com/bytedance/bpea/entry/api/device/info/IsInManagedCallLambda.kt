/*
 * Wraps a TelecomManager and an optional Cert as a function that reports, through the
 * certificate-checked TelecomApi entry, whether a managed call is in progress.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telecom.TelecomManager
import com.bytedance.bpea.basics.Cert

internal class IsInManagedCallLambda(
    private val instance: TelecomManager,
    private val cert: Cert?
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return TelecomApi.run {
            instance.isInManagedCallUnsafe(
                cert
            )
        }
    }
}
