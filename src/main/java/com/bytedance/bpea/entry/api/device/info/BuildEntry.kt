/*
 * Gates reading the device serial number behind the cert check under the GET_SERIAL key, with a
 * safeCall wrapper that supplies an empty-string fallback.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.Build

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class BuildEntry {
    companion object {
        const val GET_SERIAL = "deviceInfo_build_getSerial"

        @JvmStatic
        fun getSerial(cert: Cert?): String? {
            return safeCall("") { getSerialUnsafe(cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSerialUnsafe(cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SERIAL)
            // On API 26 (O) and later the serial is read through Build.getSerial(); older releases
            // read the static Build.SERIAL field.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL
        }
    }
}
