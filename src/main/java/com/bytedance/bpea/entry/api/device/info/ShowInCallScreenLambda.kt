/*
 * Holds a TelecomManager, the dialpad flag and an optional Cert. Invoking it asks TelecomApi to
 * show the in-call screen after the certificate check.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telecom.TelecomManager
import com.bytedance.bpea.basics.Cert

internal class ShowInCallScreenLambda(
    private val instance: TelecomManager,
    private val showDialpad: Boolean,
    private val cert: Cert?
) : Function0<Unit> {
    /**
     * The return only forwards the Unit produced by the run block.
     */
    override fun invoke() {
        return TelecomApi.run {
            instance.showInCallScreenUnsafe(
                showDialpad,
                cert,
            )
        }
    }
}
