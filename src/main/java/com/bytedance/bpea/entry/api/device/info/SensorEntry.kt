/*
 * Puts a certificate check in front of four SensorManager lookups: the default sensor by type, the
 * default sensor by type and wakeup flag, the sensor list and the dynamic sensor list. Each lookup
 * pairs a wrapper with an unsafe variant. The wrapper passes the unsafe variant to safeCall with
 * null. The unsafe variant runs EntryCertChecker, then calls the platform member. Unlike the other
 * entries here, none of these functions carries @JvmStatic or @Throws, so Java callers reach them
 * through SensorEntry.Companion.
 */
package com.bytedance.bpea.entry.api.device.info

import android.hardware.Sensor
import android.hardware.SensorManager

import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class SensorEntry {

    companion object {
        private const val PREFIX = "deviceInfo_sensorManager_"

        /**
         * Both getDefaultSensor overloads use this key, so the checker receives the same key for
         * the wakeup form and the plain one.
         */
        const val GET_DEFAULT_SENSOR = PREFIX + "getDefaultSensor"
        const val GET_SENSOR_LIST = PREFIX + "getSensorList"
        const val GET_DYNAMIC_SENSOR_LIST = PREFIX + "getDynamicSensorList"

        fun SensorManager.getDefaultSensor(type: Int, cert: Cert?): Sensor? =
                safeCall(null) { getDefaultSensorUnsafe(type, cert) }

        @Suppress("DEPRECATION")
        fun SensorManager.getDefaultSensorUnsafe(type: Int, cert: Cert?): Sensor? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEFAULT_SENSOR)
            // The one-argument call resolves to SensorManager's member method, because members
            // take precedence over extensions. The extension overloads also require a cert
            // argument.
            return getDefaultSensor(type)
        }

        fun SensorManager.getDefaultSensor(type: Int, wakeup: Boolean, cert: Cert?): Sensor? =
                safeCall(null) { getDefaultSensorUnsafe(type, wakeup, cert) }

        @Suppress("DEPRECATION")
        fun SensorManager.getDefaultSensorUnsafe(type: Int, wakeup: Boolean, cert: Cert?): Sensor? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEFAULT_SENSOR)
            // The call passes type and wakeup straight through. Only the Boolean parameter tells
            // this pair apart from the one above.
            return getDefaultSensor(type, wakeup)
        }

        fun SensorManager.getSensorList(type: Int, cert: Cert?): List<Sensor>? =
                safeCall(null) { getSensorListUnsafe(type, cert) }

        @Suppress("DEPRECATION")
        fun SensorManager.getSensorListUnsafe(type: Int, cert: Cert?): List<Sensor>? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SENSOR_LIST)
            return getSensorList(type)
        }

        fun SensorManager.getDynamicSensorList(type: Int, cert: Cert?): List<Sensor>? =
                safeCall(null) { getDynamicSensorListUnsafe(type, cert) }

        @Suppress("DEPRECATION")
        fun SensorManager.getDynamicSensorListUnsafe(type: Int, cert: Cert?): List<Sensor>? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DYNAMIC_SENSOR_LIST)
            // type is forwarded unchanged to SensorManager's own getDynamicSensorList, after the
            // check under GET_DYNAMIC_SENSOR_LIST.
            return getDynamicSensorList(type)
        }
    }
}
