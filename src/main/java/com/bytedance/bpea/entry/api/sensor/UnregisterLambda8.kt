/*
 * Packages the legacy mask-based SensorManager.unregisterListener call as a function of
 * EntryContext, holding the manager, listener and sensors until it is invoked.
 */
package com.bytedance.bpea.entry.api.sensor

import android.hardware.SensorListener
import android.hardware.SensorManager
import com.bytedance.bpea.basics.EntryContext
import kotlin.jvm.internal.Lambda

/**
 * Unregister sensor monitoring
 */
@Suppress("DEPRECATION")
internal class UnregisterLambda8(private val manager: SensorManager, private val listener: SensorListener?, private val sensors: Int) : Function1<EntryContext, Unit>, Lambda<Unit>(1)	{
	override fun invoke(context: EntryContext) {
		// Only the sensors whose SENSOR_* bits are set in sensors are unregistered, and the
		// listener's other registrations stay in place.
		manager.unregisterListener(listener, sensors)
	}
}
