// Stands in for the xbridge runtime's host depend holder (absent SDK): the host's log depend, per
// container or the one the host set globally (none is set in this app).
package com.bytedance.ies.xbridge.base.runtime.depend

open class UserDependProvider(private val hostLogDepend: IHostLogDepend? = null) {
    fun provideHostLogDepend(): IHostLogDepend? = hostLogDepend

    companion object {
        private var instance: UserDependProvider? = null

        @JvmStatic
        fun getInstance(): UserDependProvider? = instance

        @JvmStatic
        fun setInstance(provider: UserDependProvider?) {
            instance = provider
        }
    }
}
