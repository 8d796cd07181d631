/*
 * Holds an immutable ForegroundState for this process and replaces it whole on each setForeground,
 * so readers on other threads see pid, flag and time together. It starts as background, stamped
 * with the time the object was first loaded.
 */
package com.bytedance.timonbase.scene.lifecycle

import android.os.Process

/** This process's foreground state as the activity callbacks last set it, with the time of the change. */
object ForegroundMonitor {
    @Volatile
    private var state = ForegroundState(Process.myPid(), false, System.currentTimeMillis())

    fun setForeground(foreground: Boolean) {
        state = ForegroundState(Process.myPid(), foreground, System.currentTimeMillis())
    }

    fun getState(): ForegroundState = state

    /**
     * Property form of getState; both read the same volatile field.
     */
    val foregroundState: ForegroundState
        get() = state
}
