package belvanex.foundation.concurrent

/**
 * Property form of get and set on InputEventMonitor, so callers can write monitor.value.
 */
var <T> InputEventMonitor<T>.value: T
    get() = get()
    set(value) {
        set(value)
    }
