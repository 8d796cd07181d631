/*
 * Holds a value in an AtomicReference, so a set on one thread is seen by a later get on another.
 * The getValue and setValue extensions just call get and set.
 */
package belvanex.foundation.concurrent

import java.util.concurrent.atomic.AtomicReference

/**
 * Holder whose value is read and swapped atomically across threads.
 */
class AtomicValue<T>(initial: T) {
    private val ref = AtomicReference(initial)

    fun get(): T = ref.get()

    fun set(value: T) {
        ref.set(value)
    }
}

fun <T> AtomicValue<T>.getValue(): T = get()

fun <T> AtomicValue<T>.setValue(value: T) = set(value)
