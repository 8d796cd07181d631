package belvanex.foundation.concurrent

/**
 * Property form of get and set on AtomicValue, so callers can write holder.value.
 */
var <T> AtomicValue<T>.value: T
    get() = get()
    set(value) {
        set(value)
    }
