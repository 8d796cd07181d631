/*
 * Nullable twin of AtomicValue: an AtomicReference holder whose get and set see each other's
 * writes across threads, null included.
 */
package belvanex.foundation.concurrent

import java.util.concurrent.atomic.AtomicReference

class SharedReference<T>(initial: T?) {
    private val ref = AtomicReference(initial)

    fun get(): T? = ref.get()

    fun set(value: T?) {
        ref.set(value)
    }
}
