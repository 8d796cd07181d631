// Stands in for the privacy kit foundation's background referee contract (absent here): tells whether
// the app is in the background, since when, and who listens for the change.
package com.bytedance.timon.foundation.interfaces

interface BackgroundReferee {
    fun addStateListener(listener: (Boolean) -> Unit)

    fun isBackground(): Boolean

    /** When (elapsed realtime) the app last went to the background; 0 when it is not there. */
    fun getEnterBackgroundTime(): Long
}
