// Stands in for the xbridge runtime's session id contract (absent SDK): the calling container's session id.
package com.bytedance.ies.xbridge.api

interface SessionIdProvider {
    fun provideSessionId(): String
}
