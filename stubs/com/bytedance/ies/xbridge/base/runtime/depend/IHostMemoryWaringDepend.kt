// Stands in for the xbridge runtime's memory-warning host depend (absent SDK): low-memory
// listener per page session.
package com.bytedance.ies.xbridge.base.runtime.depend

interface IHostMemoryWaringDepend {
    interface MemoryWarningListener {
        fun onMemoryWarning(level: Int) {}
    }

    fun registerMemoryWaringListener(sessionId: String, listener: MemoryWarningListener)
}
