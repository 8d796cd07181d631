/*
 * Packages the legacy rate-taking SensorManager.registerListener call as a function of
 * EntryContext, holding the manager, listener, sensor bitmask and rate until it is invoked.
 */
package com.bytedance.bpea.entry.api.sensor

import android.hardware.SensorListener
import android.hardware.SensorManager
import com.bytedance.bpea.basics.EntryContext
import kotlin.jvm.internal.Lambda

/**
 * Whether to register sensor monitoring devices, and monitoring sensor period
 */
@Suppress("DEPRECATION")
internal class RegisterLambda2(private val manager: SensorManager, private val listener: SensorListener?, private val sensors: Int, private val rate: Int) : Function1<EntryContext, Boolean>, Lambda<Boolean>(1){
	override fun invoke(context: EntryContext): Boolean {
		// The legacy API expects rate as one of the SENSOR_DELAY_* constants, and its Boolean
		// comes back as is.
		return manager.registerListener(listener, sensors, rate)
	}
}
