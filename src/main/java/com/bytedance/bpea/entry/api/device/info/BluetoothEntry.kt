/*
 * Puts reads of Bluetooth adapter and device hardware addresses, and the three ways of starting a
 * BLE scan, behind a cert check keyed by an action string. Each operation comes as a pair. The
 * Unsafe extension calls EntryCertChecker.checkBPEAEntryCert with the "deviceInfo" group and the
 * action constant, then calls the platform member of the same name. The plain extension hands that
 * Unsafe call and a fallback value to safeCall. All three startScan overloads share the START_SCAN
 * key, so the action string alone cannot tell them apart.
 */
package com.bytedance.bpea.entry.api.device.info

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class BluetoothEntry {
    companion object {
        /**
         * Action key given to the cert checker for the adapter address read; the device address
         * read uses its own key, GET_BLE_DEVICE_ADDRESS.
         */
        const val GET_BLE_ADAPTER_ADDRESS = "deviceInfo_bluetoothAdapter_getAddress"

        @JvmStatic
        fun BluetoothAdapter.getAddress(cert: Cert?): String? {
            return safeCall("") { getAddressUnsafe(cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun BluetoothAdapter.getAddressUnsafe(cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_BLE_ADAPTER_ADDRESS)
            // This extension takes a cert argument, so the zero-argument call resolves to the
            // BluetoothAdapter member and not back to this function. It is reached only when the
            // check above returns without throwing.
            return getAddress()
        }

        const val GET_BLE_DEVICE_ADDRESS = "deviceInfo_bluetoothDevice_getAddress"

        @JvmStatic
        fun BluetoothDevice.getAddress(cert: Cert?): String? {
            // The fallback handed to safeCall is an empty string rather than null, even though the
            // return type allows null.
            return safeCall("") { getAddressUnsafe(cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun BluetoothDevice.getAddressUnsafe(cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_BLE_DEVICE_ADDRESS)
            return getAddress()
        }

        const val START_SCAN = "deviceInfo_BluetoothLeScanner_startScan"

        @JvmStatic
        fun BluetoothLeScanner.startScan(callback: ScanCallback?, cert: Cert?) {
            return safeCall(Unit) { startScanUnsafe(callback, cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun BluetoothLeScanner.startScanUnsafe(callback: ScanCallback?, cert: Cert?) {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), START_SCAN)
            // Resolves to the platform startScan(ScanCallback) member. The check must come first,
            // because a throwing check then stops the scan from ever being started.
            return startScan(callback)
        }

        @JvmStatic
        fun BluetoothLeScanner.startScan(
            filters: List<ScanFilter>?,
            settings: ScanSettings?,
            callback: ScanCallback?,
            cert: Cert?
        ) {
            return safeCall(Unit) { startScanUnsafe(filters, settings, callback, cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun BluetoothLeScanner.startScanUnsafe(
            filters: List<ScanFilter>?,
            settings: ScanSettings?,
            callback: ScanCallback?,
            cert: Cert?
        ) {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), START_SCAN)
            return startScan(filters, settings, callback)
        }

        @JvmStatic
        fun BluetoothLeScanner.startScan(
            filters: List<ScanFilter>?,
            settings: ScanSettings?,
            callbackIntent: PendingIntent,
            cert: Cert?
        ): Int? {
            // The fallback here is 0. The Unsafe variant returns the platform's Int result
            // directly, and only this wrapper widens it to Int?.
            return safeCall(0) { startScanUnsafe(filters, settings, callbackIntent, cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun BluetoothLeScanner.startScanUnsafe(
            filters: List<ScanFilter>?,
            settings: ScanSettings?,
            callbackIntent: PendingIntent,
            cert: Cert?
        ): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), START_SCAN)
            return startScan(filters, settings, callbackIntent)
        }
    }
}
