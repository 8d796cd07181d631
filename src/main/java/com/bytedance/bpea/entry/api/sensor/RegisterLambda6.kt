package com.bytedance.bpea.entry.api.sensor

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import com.bytedance.bpea.basics.EntryContext
import kotlin.jvm.internal.Lambda

/**
 * @param maxReportLatencyUs maximum report delay for sensor events
 * @param handler The handler to be used when delivering events.
 */
@Suppress("OverridingDeprecatedMember")
internal class RegisterLambda6(
  private val manager: SensorManager,
  private val listener: SensorEventListener?,
  private val sensor: Sensor?,
  private val samplingPeriodUs: Int,
  private val maxReportLatencyUs: Int,
  private val handler: Handler?
) : Function1<EntryContext, Boolean>, Lambda<Boolean>(1) {
  /**
   * Events are delivered through the given handler; with both latency and handler supplied, this
   * is the fullest registration form wrapped here.
   */
  override fun invoke(context: EntryContext): Boolean {
    return manager.registerListener(listener, sensor, samplingPeriodUs, maxReportLatencyUs, handler)
  }
}
