/*
 * Wraps a caught Throwable in an Error whose message is the original message followed by the trace
 * text. It also keeps the original cause and stack trace, so toString shows the original class
 * name.
 */
package com.bytedance.lifeservice.crm.utils.thread.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class LsTaskError(val trace: String, val origin: Throwable) : Error(origin.message + trace, origin.cause) {
    init {
        this.stackTrace = origin.stackTrace
    }

    override fun toString(): String {
        // When the patch proxy reports a supported result, that result replaces the whole toString
        // body.
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8776)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        val name = origin.javaClass.name
        val localizedMessage = localizedMessage
        return if (localizedMessage != null) "$name: $localizedMessage" else name
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
