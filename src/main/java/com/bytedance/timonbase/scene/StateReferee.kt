/*
 * Base for referees whose subclasses report foreground and background changes through
 * onStateChanged. It records when background began on the elapsed-realtime clock and notifies the
 * registered listeners. Readers take the latest values through isBackground and
 * getEnterBackgroundTime.
 */
package com.bytedance.timonbase.scene

import android.os.SystemClock
import com.bytedance.timon.foundation.interfaces.BackgroundReferee
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the background state a referee is told of and hands each change to the listeners. */
abstract class StateReferee : BackgroundReferee {
    /**
     * CopyOnWriteArrayList lets a listener be added while a notification is iterating.
     */
    private val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()
    /**
     * Starts as background with entry time 0, so a first report of background is dropped and
     * getEnterBackgroundTime stays 0 until a real switch.
     */
    @Volatile
    private var background = true
    @Volatile
    private var enterBackgroundTime = 0L

    protected fun onStateChanged(isBackground: Boolean) {
        // A repeated report of the same state is dropped, so listeners hear only real changes and
        // the entry time is not reset.
        if (background == isBackground) return
        background = isBackground
        enterBackgroundTime = if (isBackground) SystemClock.elapsedRealtime() else 0L
        listeners.forEach { it(isBackground) }
    }

    override fun addStateListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    override fun isBackground(): Boolean = background

    override fun getEnterBackgroundTime(): Long = enterBackgroundTime
}
