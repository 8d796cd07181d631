// Stands in for the xbridge runtime's host depend holder (absent SDK): the host's depends (log,
// app status, open, headset, memory warning, network, thread pool), per container or the one the
// host set globally (none is set in this app, so each is null and the callers skip it or take
// their default); the framework depend runs batched bridge calls on container events.
package com.bytedance.ies.xbridge.base.runtime.depend

open class UserDependProvider @JvmOverloads constructor(
    private val hostLogDepend: IHostLogDepend? = null,
    val appStatusDepend: IHostAppStatusDepend? = null,
    val openDepend: IHostOpenDepend? = null,
    val headSetDepend: IHostHeadSetDepend? = null,
    val memoryWaringDepend: IHostMemoryWaringDepend? = null,
    private val networkDepend: IHostNetworkDepend? = null,
    private val commonNetworkDepend: IHostNetworkDepend? = null,
    private val threadPoolExecutorDepend: IHostThreadPoolExecutorDepend? = null,
    private val frameworkDepend: IHostFrameworkDepend? = null
) {
    fun provideHostLogDepend(): IHostLogDepend? = hostLogDepend

    fun getLogDepend(): IHostLogDepend? = hostLogDepend

    fun getNetworkDepend(): IHostNetworkDepend? = networkDepend

    fun getCommonNetworkDepend(): IHostNetworkDepend? = commonNetworkDepend

    fun getThreadPoolExecutorDepend(): IHostThreadPoolExecutorDepend? = threadPoolExecutorDepend

    fun getFrameworkDepend(): IHostFrameworkDepend? = frameworkDepend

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
