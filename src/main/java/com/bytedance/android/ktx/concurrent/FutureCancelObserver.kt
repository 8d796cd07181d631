/*
 * Cancels a Future once its lifecycle reaches ON_DESTROY, then detaches itself. The future and the
 * removed flag come in as Ref holders, so the creator can set the future after registering and can
 * share the flag.
 */
package com.bytedance.android.ktx.concurrent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Future
import kotlin.jvm.internal.Ref

class FutureCancelObserver(
    private val future: Ref.ObjectRef<*>,
    private val removed: Ref.BooleanRef,
    private val lifecycle: Lifecycle
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancelFuture(source)
        }
    }

    private fun cancelFuture(owner: LifecycleOwner) {
        val future = this.future.element as Future<*>?
        if (future != null && !future.isDone && !future.isCancelled) {
            // Interrupts the running task; a null, finished or already cancelled future is left
            // alone.
            future.cancel(true)
        }
        // The shared flag keeps removeObserver from running twice.
        if (!removed.element) {
            lifecycle.removeObserver(this)
            removed.element = true
        }
    }
}
