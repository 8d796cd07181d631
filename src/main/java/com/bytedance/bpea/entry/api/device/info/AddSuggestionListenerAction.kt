/*
 * Wraps a cert-checked registration of a WifiManager suggestion connection status listener as a
 * no-argument function. The manager, executor, listener and cert are captured at construction, and
 * the call runs later through WifiManagerGuard.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiManager
import com.bytedance.bpea.basics.Cert
import java.util.concurrent.Executor

internal class AddSuggestionListenerAction(private val manager: WifiManager,
                                           private val executor: Executor,
                                           private val listener: WifiManager.SuggestionConnectionStatusListener,
                                           private val cert: Cert) : () -> Unit {
    override fun invoke() {
        WifiManagerGuard.addSuggestionConnectionStatusListener(manager, executor, listener, cert)
    }
}
