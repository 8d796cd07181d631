/*
 * Wraps four WifiInfo getters (MAC address, SSID, BSSID and IP address) as extension functions
 * that put a certificate check in front of each read. Each value has a pair of functions. The
 * Unsafe variant passes the cert, the fixed "deviceInfo" category and that getter's key to
 * EntryCertChecker, then reads the property. The plain variant passes safeCall a fallback value
 * and a lambda that calls the Unsafe variant.
 */
package com.bytedance.bpea.entry.api.device.info

import android.annotation.SuppressLint
import android.net.wifi.WifiInfo
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker
import kotlin.jvm.JvmStatic

class WifiInfoEntry {
    companion object {
        /**
         * Each key is this prefix plus the getter name, so GET_MAC_ADDRESS becomes
         * "deviceInfo_wifiInfo_getMacAddress"; changing the prefix changes every key the checker
         * receives.
         */
        private const val WIFI_INFO_PREFIX = "deviceInfo_wifiInfo_"
        const val GET_MAC_ADDRESS = WIFI_INFO_PREFIX + "getMacAddress"
        const val GET_WIFI_SSID = WIFI_INFO_PREFIX + "getSSID"
        const val GET_WIFI_BSSID = WIFI_INFO_PREFIX + "getBSSID"
        const val GET_IP_ADDRESS = WIFI_INFO_PREFIX + "getIpAddress"

        @JvmStatic
        fun WifiInfo.getMacAddress(cert: Cert?): String? {
            // The fallback is an empty string, which is the same for the SSID and BSSID wrappers.
            return safeCall("") { this.getMacAddressUnsafe(cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun WifiInfo.getMacAddressUnsafe(cert: Cert?): String? {
            // The check runs before the property is touched, so the value is read only after
            // checkBPEAEntryCert returns normally.
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_MAC_ADDRESS)
            return this.macAddress
        }

        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        fun WifiInfo.getSSID(cert: Cert?): String? {
            return safeCall("") { this.getSSIDUnsafe(cert) }
        }

        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        @Throws(BPEAException::class)
        fun WifiInfo.getSSIDUnsafe(cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_WIFI_SSID)
            return this.ssid
        }

        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        fun WifiInfo.getBSSID(cert: Cert?): String? {
            return safeCall("") { this.getBSSIDUnsafe(cert) }
        }

        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        @Throws(BPEAException::class)
        fun WifiInfo.getBSSIDUnsafe(cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_WIFI_BSSID)
            return this.bssid
        }

        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        fun WifiInfo.getIpAddress(cert: Cert?): Int? {
            // The fallback here is 0, while the Unsafe variant returns a non-null Int; the
            // nullable return type comes only from this wrapper's signature.
            return safeCall(0) { this.getIpAddressUnsafe(cert) }
        }

        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        @Throws(BPEAException::class)
        fun WifiInfo.getIpAddressUnsafe(cert: Cert?): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_IP_ADDRESS)
            return this.ipAddress
        }
    }
}
