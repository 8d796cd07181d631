/*
 * Packages the legacy SensorManager.registerListener(SensorListener, int) call as a function of
 * EntryContext, holding the manager, listener and sensor bitmask so a caller can run the
 * registration later.
 */
package com.bytedance.bpea.entry.api.sensor

import android.hardware.SensorListener
import android.hardware.SensorManager
import com.bytedance.bpea.basics.EntryContext
import kotlin.jvm.internal.Lambda

/**
 * Whether to register the sensor monitoring device
 */
@Suppress("DEPRECATION")
internal class RegisterLambda1(private val manager: SensorManager, private val listener: SensorListener?, private val sensors: Int) : Function1<EntryContext, Boolean>, Lambda<Boolean>(1){
	override fun invoke(context: EntryContext): Boolean {
		// The Boolean from the platform call is returned unchanged.
		return manager.registerListener(listener, sensors)
	}
}
