/*
 * Packages the batching form of SensorManager.registerListener as a function of EntryContext,
 * holding the sensor, the sampling period and the maximum report latency until it is invoked.
 */
package com.bytedance.bpea.entry.api.sensor

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.bytedance.bpea.basics.EntryContext
import kotlin.jvm.internal.Lambda

/**
 * @param maxReportLatencyUs maximum report delay for sensor events
 */
@Suppress("OverridingDeprecatedMember")
internal class RegisterLambda4(
  private val manager: SensorManager,
  private val listener: SensorEventListener?,
  private val sensor: Sensor?,
  private val samplingPeriodUs: Int,
  private val maxReportLatencyUs: Int
) : Function1<EntryContext, Boolean>, Lambda<Boolean>(1) {
  override fun invoke(context: EntryContext): Boolean {
    // A maxReportLatencyUs of 0 delivers events without batching, while larger values let the
    // sensor hold events for up to that many microseconds.
    return manager.registerListener(listener, sensor, samplingPeriodUs, maxReportLatencyUs)
  }
}
