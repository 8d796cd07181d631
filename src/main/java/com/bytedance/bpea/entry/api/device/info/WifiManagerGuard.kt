/*
 * Puts the same kind of cert check in front of WifiManager calls. Each method passes the cert, the
 * "deviceInfo" tag and its own entry name to EntryCertChecker, then makes the platform call inside
 * run, so the call happens only after the check returns. A thrown BPEAException stops the call.
 * Return values, including null lists, pass through unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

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

class WifiManagerGuard {
    companion object {
        @JvmStatic
        @Throws(BPEAException::class)
        fun startScan(manager: WifiManager, cert: Cert): Boolean = EntryCertChecker.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_wifimanager_startScan").run {
            // Returns the platform's Boolean from startScan without reading it.
            manager.startScan()
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getConnectionInfo(manager: WifiManager, cert: Cert): WifiInfo? = EntryCertChecker.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_wifimanager_getConnectionInfo").run {
            manager.connectionInfo
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getConfiguredNetworks(manager: WifiManager, cert: Cert): MutableList<WifiConfiguration>? = EntryCertChecker.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_wifimanager_getConfiguredNetworks").run {
            manager.configuredNetworks
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getScanResults(manager: WifiManager, cert: Cert): MutableList<ScanResult>? = EntryCertChecker.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_wifimanager_getScanResults").run {
            manager.scanResults
        }

        /**
         * Limited to Android R and later because that is where the platform listener API starts.
         * Callers must check the SDK level before calling, and the cert check still runs before
         * the registration.
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.R)
        @Throws(BPEAException::class)
        fun addSuggestionConnectionStatusListener(manager: WifiManager,
                                                  executor: Executor,
                                                  listener: WifiManager.SuggestionConnectionStatusListener,
                                                  cert: Cert
        ): Unit = EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"),
                "deviceInfo_wifimanager_addSuggestionConnectionStatusListener").run {
            // The listener's callbacks run on the given executor. Nothing here keeps a reference
            // to the listener for later removal.
            manager.addSuggestionConnectionStatusListener(executor, listener)
        }
    }
}
