package belvanex.foundation.concurrent.primitive

/**
 * Exposes an IntValueHolder's get and set as a read-write property.
 */
var IntValueHolder.value: Int
    get() = get()
    set(value) {
        set(value)
    }
