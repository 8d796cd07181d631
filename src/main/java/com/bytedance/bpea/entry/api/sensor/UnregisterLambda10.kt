/*
 * Packages SensorManager.unregisterListener(SensorEventListener) as a Unit-returning function of
 * EntryContext, holding the manager and listener until it is invoked.
 */
package com.bytedance.bpea.entry.api.sensor

import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.bytedance.bpea.basics.EntryContext
import kotlin.jvm.internal.Lambda

/**
 * Unregister sensor monitoring
 */
@Suppress("OverridingDeprecatedMember")
internal class UnregisterLambda10(
  private val manager: SensorManager,
  private val listener: SensorEventListener?
) : Function1<EntryContext, Unit>, Lambda<Unit>(1) {
  override fun invoke(context: EntryContext) {
    // This overload removes the listener from every sensor it was registered for.
    manager.unregisterListener(listener)
  }
}
