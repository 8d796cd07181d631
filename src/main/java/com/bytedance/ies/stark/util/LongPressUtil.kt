/*
 * Detects a press held without moving and runs the given Runnable on the main thread once it lasts
 * long enough. onEvent is fed every MotionEvent: a down arms a delayed post of the runnable, and
 * lifting, cancelling or moving too far cancels it. The companion's currentIndex chooses which
 * finger arms the timer and is persisted in StarkGlobalSp. destroy() removes any pending post.
 */
package com.bytedance.ies.stark.util

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewConfiguration

class LongPressUtil(val runnable: Runnable) {

    private val TOUCH_MAX = 50
    private var firstDownTime: Long = 0
    private var mDownX = 0
    private var mDownY = 0
    private var isRunning = false
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Fires 50 ms before the platform long-press timeout, e.g. 450 ms when that timeout is 500 ms.
     */
    private val LONG_TIME_OUT = (ViewConfiguration.getLongPressTimeout() - 50).toLong()

    fun onEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val actionIndex = event.actionIndex
        val eventType = event.actionMasked

        when (eventType) {
            MotionEvent.ACTION_DOWN -> {
                mHandler.removeCallbacks(runnable)
                isRunning = false
                mDownX = x
                mDownY = y
                firstDownTime = System.currentTimeMillis()
                // With currentIndex 0 the first finger arms the timer. Otherwise only a later
                // finger whose pointer index equals currentIndex does, e.g. the second finger when
                // it is 1.
                if (currentIndex == 0) {
                    isRunning = true
                    mHandler.postDelayed(runnable, LONG_TIME_OUT)
                }
            }
            MotionEvent.ACTION_UP -> {
                mHandler.removeCallbacks(runnable)
            }
            MotionEvent.ACTION_MOVE -> {
                // Movement is measured from the first down point using event.x and event.y, which
                // read pointer index 0. More than 50 px on either axis cancels the pending run.
                if (Math.abs(mDownX - x) > TOUCH_MAX || Math.abs(mDownY - y) > TOUCH_MAX) {
                    mHandler.removeCallbacks(runnable)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                mHandler.removeCallbacks(runnable)
            }
            MotionEvent.ACTION_CANCEL -> {
                mHandler.removeCallbacks(runnable)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (actionIndex == currentIndex) {
                    isRunning = true
                    mHandler.postDelayed(runnable, LONG_TIME_OUT)
                }
            }
        }
        // isRunning is set when the timer is armed and is cleared at the next ACTION_DOWN.
        return isRunning
    }

    fun destroy() {
        mHandler.removeCallbacks(runnable)
    }

    companion object {

        /**
         * Read once from StarkGlobalSp when the class loads, with a default of 1. The setter
         * writes each new value back so it persists.
         */
        var currentIndex: Int = StarkGlobalSp.getInt("debug.xdebugger.motion_event_type", 1)
            set(value) {
                field = value
                StarkGlobalSp.putInt("debug.xdebugger.motion_event_type", value)
            }
    }
}
