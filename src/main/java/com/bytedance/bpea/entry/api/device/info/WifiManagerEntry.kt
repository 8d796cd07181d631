/*
 * Wraps several WifiManager operations behind a certificate check: starting a scan, reading
 * connection info, configured networks and scan results, and registering a suggestion connection
 * status listener. It uses the same pairing as the WifiInfo wrappers. Each Unsafe variant calls
 * EntryCertChecker with the cert, the "deviceInfo" category and its own key, then forwards to the
 * platform call. Each plain variant passes safeCall a fallback and a lambda that invokes the
 * Unsafe one. The WifiInfo returned by getConnectionInfo can in turn be read through the WifiInfo
 * wrappers.
 */
package com.bytedance.bpea.entry.api.device.info

import android.annotation.SuppressLint
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker
import java.util.concurrent.Executor
import kotlin.jvm.JvmStatic

class WifiManagerEntry {
    companion object {
        /**
         * This prefix uses lowercase "wifimanager", so START_SCAN becomes
         * "deviceInfo_wifimanager_startScan", which keeps these keys distinct from the
         * "deviceInfo_wifiInfo_" keys.
         */
        private const val PREFIX = "deviceInfo_wifimanager_"
        const val START_SCAN = PREFIX + "startScan"
        const val GET_CONNECTION_INFO = PREFIX + "getConnectionInfo"
        const val GET_CONFIGURED_NETWORKS = PREFIX + "getConfiguredNetworks"
        const val GET_SCAN_RESULTS = PREFIX + "getScanResults"
        const val ADD_SUGGESTION_CONNECTION_STATUS_LISTENER = PREFIX + "addSuggestionConnectionStatusListener"

        @JvmStatic
        fun WifiManager.startScan(cert: Cert?): Boolean? {
            // A false fallback looks the same to the caller as a scan request that the platform
            // refused.
            return safeCall(false) { this.startScanUnsafe(cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun WifiManager.startScanUnsafe(cert: Cert?): Boolean {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), START_SCAN)
            // The call with no arguments resolves to the WifiManager member, because members take
            // precedence over extensions, so this does not recurse into the extension.
            return this.startScan()
        }

        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        fun WifiManager.getConnectionInfo(cert: Cert?): WifiInfo? {
            // The fallback is null, as it is for the configured-networks and scan-results
            // wrappers.
            return safeCall(null) { this.getConnectionInfoUnsafe(cert) }
        }

        @JvmStatic
        @SuppressLint("HardwareIds", "MissingPermission")
        @Throws(BPEAException::class)
        fun WifiManager.getConnectionInfoUnsafe(cert: Cert?): WifiInfo? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_CONNECTION_INFO)
            return this.connectionInfo
        }

        @JvmStatic
        fun WifiManager.getConfiguredNetworks(cert: Cert?): MutableList<WifiConfiguration>? {
            return safeCall(null) { this.getConfiguredNetworksUnsafe(cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun WifiManager.getConfiguredNetworksUnsafe(cert: Cert?): MutableList<WifiConfiguration>? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_CONFIGURED_NETWORKS)
            return this.configuredNetworks
        }

        @JvmStatic
        fun WifiManager.getScanResults(cert: Cert?): MutableList<ScanResult>? {
            return safeCall(null) { this.getScanResultsUnsafe(cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun WifiManager.getScanResultsUnsafe(cert: Cert?): MutableList<ScanResult>? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SCAN_RESULTS)
            return this.scanResults
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.R)
        fun WifiManager.addSuggestionConnectionStatusListener(executor: Executor,
                                                              listener: WifiManager.SuggestionConnectionStatusListener,
                                                              cert: Cert?) {
            // Unit is the fallback because registering the listener has no result, so this wrapper
            // returns nothing in every case.
            safeCall(Unit) { this.addSuggestionConnectionStatusListenerUnsafe(executor, listener, cert) }
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.R)
        @Throws(BPEAException::class)
        fun WifiManager.addSuggestionConnectionStatusListenerUnsafe(executor: Executor,
                                                                    listener: WifiManager.SuggestionConnectionStatusListener,
                                                                    cert: Cert?) {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), ADD_SUGGESTION_CONNECTION_STATUS_LISTENER)
            // The two-argument call resolves to the platform member rather than this
            // three-argument extension. Registration happens only after the check returns, and the
            // listener is invoked on the given executor.
            return this.addSuggestionConnectionStatusListener(executor, listener)
        }
    }
}
