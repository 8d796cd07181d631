/*
 * Keeps one value fixed at construction; get always returns that same value.
 */
package belvanex.foundation.concurrent.primitive

class ReadOnlyValueHolder<T>(private val value: T) {
    fun get(): T = value
}
