/*
 * start takes ScenesDetector's background referee once. elapsed and check read from it, so they
 * answer 0 and false before start.
 */
package com.bytedance.timonbase.scene

import android.app.Application
import android.os.SystemClock
import com.bytedance.timon.foundation.interfaces.BackgroundReferee
import com.bytedance.timonbase.TimonLogger

/** Collects the app's foreground/background sense while scene collection is on. */
object SenseCollector {
    /**
     * instance is the object itself.
     */
    val instance: SenseCollector
        get() = this

    private var referee: BackgroundReferee? = null

    fun start(app: Application, sampled: Boolean) {
        // Later calls are ignored, even with different arguments.
        if (referee != null) return
        TimonLogger.logInfo("SenseCollector", "start sampled=$sampled")
        referee = ScenesDetector.backgroundReferee
    }

    /** How long the app has been in the background (0 in the foreground or before start). */
    fun elapsed(): Long {
        // An enter time of 0 means the app is not in the background.
        val since = referee?.getEnterBackgroundTime() ?: 0L
        // For example, an enter time of 10,000 and a current elapsedRealtime of 25,000 give
        // 15,000.
        return if (since == 0L) 0L else SystemClock.elapsedRealtime() - since
    }

    /** Whether the app has been in the background for at least [timeoutMillis]. */
    fun check(timeoutMillis: Long): Boolean = referee?.isBackground() == true && elapsed() >= timeoutMillis
}
