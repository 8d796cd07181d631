/*
 * Holds the app's background flag and two listener lists. It passes foreground or background
 * events to those listeners along with the triggering activity's application context. The flag and
 * the dispatches are both driven by callers such as AppVisibilityTracker.
 */
package com.bytedance.android.monitorV2.lifecycle

import android.app.Activity
import com.bytedance.android.monitorV2.util.ExceptionUtil

class ApplicationStateDispatcher {

    /**
     * 在每次 onStart 时标记为前台，在每次 onStart 时判定当前应用切换至前台了
     * 在 onStop 时发送当前应用切换至后台了
     * 在 onStop 时标记为后台
     */
    private var background = false

    private val foregroundListeners = ArrayList<ForegroundListener>()

    private val backgroundListeners = ArrayList<BackgroundListener>()

    /**
     * AppVisibilityTracker calls this after dispatching, so listeners that run during a dispatch
     * still read the previous value from isBackground.
     */
    fun setBackground(value: Boolean) {
        background = value
    }

    fun isBackground() = background

    fun addOnApplicationForegroundListener(listener: ForegroundListener) {
        foregroundListeners.add(listener)
    }

    fun addOnApplicationBackgroundListener(listener: BackgroundListener) {
        backgroundListeners.add(listener)
    }

    fun dispatchForeground(activity: Activity?) {
        // A listener that throws stops the loop, so later listeners are not notified; the
        // throwable goes to ExceptionUtil rather than to the lifecycle callback.
        try {
            foregroundListeners.forEach {
                // A null activity passes a null context to every listener.
                it.onForeground(activity?.applicationContext)
            }
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
        }
    }

    fun dispatchBackground(activity: Activity?) {
        try {
            backgroundListeners.forEach {
                it.onBackground(activity?.applicationContext)
            }
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
        }
    }
}
