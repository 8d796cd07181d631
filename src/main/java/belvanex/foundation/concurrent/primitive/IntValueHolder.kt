/*
 * Int holder backed by AtomicInteger, so a value set on one thread is seen by get on any other.
 */
package belvanex.foundation.concurrent.primitive

import java.util.concurrent.atomic.AtomicInteger

class IntValueHolder(initial: Int) {
    private val ref = AtomicInteger(initial)

    fun get(): Int = ref.get()

    fun set(value: Int) {
        ref.set(value)
    }
}
