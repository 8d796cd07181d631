/*
 * Holds a listener, event mask and cert so that invoke() registers the listener only after the
 * cert check passes; each invoke() repeats the registration.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class ListenCall(
    private val manager: TelephonyManager,
    private val listener: PhoneStateListener,
    private val events: Int,
    private val cert: Cert?
) : () -> Unit {
    override fun invoke() {
        DeviceInfoApi.TelephonyApi.listen(manager, listener, events, cert)
    }
}
