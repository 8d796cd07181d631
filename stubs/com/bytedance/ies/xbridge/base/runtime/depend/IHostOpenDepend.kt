// Stands in for the xbridge runtime's open host depend (absent SDK): its offline-package update
// listener per page session.
package com.bytedance.ies.xbridge.base.runtime.depend

interface IHostOpenDepend {
    interface GeckoUpdateListener {
        fun onUpdated(channels: List<String>) {}
    }

    fun registerGeckoUpdateListener(sessionId: String, listener: GeckoUpdateListener)
}
