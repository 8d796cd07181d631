/*
 * Defers a cert-checked dynamic sensor list query for one sensor type until invoke, and repeats
 * the cert check on every call.
 */
package com.bytedance.bpea.entry.api.device.info

import android.hardware.Sensor
import android.hardware.SensorManager
import com.bytedance.bpea.basics.Cert

internal class DynamicSensorListCall(
    val sensorManager: SensorManager,
    val type: Int,
    private val cert: Cert?,
) : () -> List<Sensor>? {
    override fun invoke(): List<Sensor>? {
        return SensorDeviceInfo.run { sensorManager.getDynamicSensorListUnsafe(type, cert) }
    }
}
