package belvanex.foundation.concurrent.primitive

/**
 * Read-only: only get is exposed for OpenBrowserConfig.
 */
val <T> OpenBrowserConfig<T>.value: T
    get() = get()
