package belvanex.foundation.concurrent.primitive

class OpenBrowserConfig<T>(private val value: T) {
    fun get(): T = value
}
