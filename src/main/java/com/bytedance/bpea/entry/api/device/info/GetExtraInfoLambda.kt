/*
 * Captures a NetworkInfo and a cert so that NetworkInfoApi's cert-checked getExtraInfo read can
 * run later, when invoke is called.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.NetworkInfo
import com.bytedance.bpea.basics.Cert

internal class GetExtraInfoLambda(
        private val info: NetworkInfo,
        private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return with(NetworkInfoApi) {
            info.getExtraInfo(cert)
        }
    }
}
