/*
 * Holds a sensor type, a wakeup flag and a cert, and on each invoke runs the cert-checked
 * default-sensor lookup that takes the wakeup flag.
 */
package com.bytedance.bpea.entry.api.device.info

import android.hardware.Sensor
import android.hardware.SensorManager
import com.bytedance.bpea.basics.Cert

internal class DefaultSensorWakeupCall(
    val sensorManager: SensorManager,
    val type: Int,
    val wakeup: Boolean,
    private val cert: Cert?,
) : () -> Sensor? {
    override fun invoke(): Sensor? {
        return SensorDeviceInfo.run { sensorManager.getDefaultSensorUnsafe(type, wakeup, cert) }
    }
}
