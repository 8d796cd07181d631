/*
 * Packages the SensorEventListener form of SensorManager.registerListener as a function of
 * EntryContext, holding one Sensor and a sampling period so the registration can run later.
 */
package com.bytedance.bpea.entry.api.sensor

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.bytedance.bpea.basics.EntryContext
import kotlin.jvm.internal.Lambda

/**
 * Whether to register sensor monitoring devices, and monitoring sensor period
 */
@Suppress("OverridingDeprecatedMember")
internal class RegisterLambda3(
  private val manager: SensorManager,
  private val listener: SensorEventListener?,
  private val sensor: Sensor?,
  private val samplingPeriodUs: Int
) : Function1<EntryContext, Boolean>, Lambda<Boolean>(1) {
	override fun invoke(context: EntryContext): Boolean {
		// The platform accepts samplingPeriodUs either in microseconds or as a SENSOR_DELAY_*
		// constant.
		return manager.registerListener(listener, sensor, samplingPeriodUs)
	}
}
