// Stands in for the xbridge runtime's host depend holder (absent SDK): the host's depends (log,
// app status, open, headset, memory warning), per container or the one the host set globally
// (none is set in this app, so each is null and the callers skip it).
package com.bytedance.ies.xbridge.base.runtime.depend

open class UserDependProvider(
    private val hostLogDepend: IHostLogDepend? = null,
    val appStatusDepend: IHostAppStatusDepend? = null,
    val openDepend: IHostOpenDepend? = null,
    val headSetDepend: IHostHeadSetDepend? = null,
    val memoryWaringDepend: IHostMemoryWaringDepend? = null
) {
    fun provideHostLogDepend(): IHostLogDepend? = hostLogDepend

    companion object {
        private var instance: UserDependProvider? = null

        @JvmStatic
        fun getInstance(): UserDependProvider? = instance

        @JvmStatic
        fun get(): UserDependProvider? = instance

        @JvmStatic
        fun setInstance(provider: UserDependProvider?) {
            instance = provider
        }
    }
}
