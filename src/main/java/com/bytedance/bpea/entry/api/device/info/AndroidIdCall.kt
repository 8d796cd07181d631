/*
 * Wraps a context and cert so that a later invoke reads the Android id through
 * SettingsDeviceInfo.getAndroidId.
 */
package com.bytedance.bpea.entry.api.device.info

import android.content.Context
import com.bytedance.bpea.basics.Cert

internal class AndroidIdCall(
    val context: Context,
    private val cert: Cert?,
) : () -> String? {
    override fun invoke(): String? {
        return SettingsDeviceInfo.getAndroidId(context, cert)
    }
}
