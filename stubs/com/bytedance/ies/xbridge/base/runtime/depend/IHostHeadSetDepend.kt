// Stands in for the xbridge runtime's headset host depend (absent SDK, a device): headset plug
// listener per page session.
package com.bytedance.ies.xbridge.base.runtime.depend

interface IHostHeadSetDepend {
    interface HeadSetListener {
        fun onPlugged(plugged: Boolean) {}
    }

    fun registerHeadSetListener(sessionId: String, listener: HeadSetListener)
}
