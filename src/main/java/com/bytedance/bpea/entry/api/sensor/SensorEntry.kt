/*
 * Exposes SensorManager.registerListener and unregisterListener as extensions that hand the
 * platform call to EntryExecutor.execute as a lambda. Each call is paired with an EntryRequest
 * from newRequest, which carries the caller's cert, a method name and a numeric ID.
 */
package com.bytedance.bpea.entry.api.sensor

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.basics.EntryCategory
import com.bytedance.bpea.basics.EntryRequest
import com.bytedance.bpea.entry.common.EntryExecutor

class SensorEntry {

    companion object {

        @JvmStatic
        @Throws(BPEAException::class)
        fun SensorManager.registerListener(
            listener: SensorEventListener?,
            sensor: Sensor?,
            samplingPeriodUs: Int,
            handler: Handler?,
            cert: Cert?
        ): Boolean {
            // The this@registerListener label points the four-argument platform call at the
            // receiving SensorManager, and the result of execute is cast to Boolean.
            return EntryExecutor.execute(
                newRequest(cert, "sensor_registerListener", 100700)
            ) { this@registerListener.registerListener(listener, sensor, samplingPeriodUs, handler) } as Boolean
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun SensorManager.unregisterListener(
            listener: SensorEventListener,
            sensors: Sensor, cert: Cert?
        ) {
            EntryExecutor.execute(newRequest(cert, "sensor_unregisterListener", 100701)) {
                this@unregisterListener.unregisterListener(listener, sensors)
            }
        }

        private fun newRequest(cert: Cert?, methodName: String, requestId: Int): EntryRequest {
            // Both entries build the same request and differ only in method name and ID, for
            // example "sensor_unregisterListener" with 100701.
            return EntryRequest(cert, methodName, arrayOf("sensor"), EntryCategory.BPEA_ENTRY.type, "Collect", requestId)
        }
    }
}
