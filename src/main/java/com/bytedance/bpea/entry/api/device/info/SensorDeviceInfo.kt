/*
 * Gates SensorManager lookups behind a BPEA entry cert. Each Unsafe extension first passes the
 * cert, a data-type array and an API key string to EntryCertChecker.checkBPEAEntryCert, and calls
 * the platform method only once that check returns. The Call classes and getDefaultSensor reach
 * these extensions through the companion.
 */
package com.bytedance.bpea.entry.api.device.info

import android.hardware.Sensor
import android.hardware.SensorManager
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class SensorDeviceInfo {
    companion object {
        fun SensorManager.getDefaultSensor(
            type: Int,
            cert: Cert?,
        ): Sensor? {
            // Same lookup as getDefaultSensorUnsafe(type, cert), but run through SafeCall.safeCall
            // with null as its first argument.
            return SafeCall.safeCall(null) {
                getDefaultSensorUnsafe(type, cert)
            }
        }

        fun SensorManager.getDefaultSensorUnsafe(
            type: Int,
            cert: Cert?,
        ): Sensor? {
            // The check has to come before the platform call, because if it throws, the sensor
            // lookup is never reached.
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_sensorManager_getDefaultSensor"
            )
            // This one-argument call can only match the platform member, not the two-argument
            // extension above, so it does not recurse.
            return getDefaultSensor(type)
        }

        fun SensorManager.getDefaultSensorUnsafe(
            type: Int,
            wakeup: Boolean,
            cert: Cert?,
        ): Sensor? {
            // This uses the same key as the one-argument overload, so wakeup and non-wakeup
            // lookups are checked under one API name.
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_sensorManager_getDefaultSensor"
            )
            return getDefaultSensor(type, wakeup)
        }

        fun SensorManager.getSensorListUnsafe(
            type: Int,
            cert: Cert?,
        ): List<Sensor>? {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_sensorManager_getSensorList"
            )
            return getSensorList(type)
        }

        fun SensorManager.getDynamicSensorListUnsafe(
            type: Int,
            cert: Cert?,
        ): List<Sensor>? {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_sensorManager_getDynamicSensorList"
            )
            return getDynamicSensorList(type)
        }
    }
}
