package belvanex.foundation.concurrent.primitive

/**
 * Read-only: only get is exposed for ReadOnlyValueHolder.
 */
val <T> ReadOnlyValueHolder<T>.value: T
    get() = get()
