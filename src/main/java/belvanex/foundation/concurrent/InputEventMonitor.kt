package belvanex.foundation.concurrent

import java.util.concurrent.atomic.AtomicReference

/**
 * Holder whose value is read and swapped atomically across threads.
 */
class InputEventMonitor<T>(initial: T) {
    private val ref = AtomicReference(initial)

    fun get(): T = ref.get()

    fun set(value: T) {
        ref.set(value)
    }
}

fun <T> InputEventMonitor<T>.getValue(): T = get()

fun <T> InputEventMonitor<T>.setValue(value: T) = set(value)
