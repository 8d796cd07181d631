/*
 * Registers named getters with Ruler that report privacy, mode and app-visibility state from
 * ScenesDetector, along with launch timings. Each getter computes its value when called, not at
 * registration. registerRulers records the start time and resets backgroundTime, then attaches a
 * background-state listener asynchronously. The hot-launch getter reads the timestamp that
 * listener writes.
 */
package com.bytedance.timon.ruler.adapter

import android.os.SystemClock.elapsedRealtime
import com.bytedance.ruler.Ruler
import com.bytedance.ruler.param.FunctionNamedValue
import com.bytedance.timonbase.scene.ScenesDetector
import com.bytedance.timonbase.utils.TaskRunner

object SceneStateRegistrar {
    /**
     * -1 means no state change has been stamped since registerRulers; hot_launch_duration then
     * returns 0.
     */
    private var backgroundTime = 0L
    private var startTime = 0L
    fun registerRulers() {
        startTime = elapsedRealtime()
        backgroundTime = -1L

        // The listener is attached later on TaskRunner, so changes before that run are not
        // stamped. If backgroundReferee is null, no stamp is ever taken.
        TaskRunner.post {
            ScenesDetector.backgroundReferee?.addStateListener {
                // The time is stamped on each false state, and hot_launch_duration measures from
                // the latest stamp.
                if (!it) {
                    backgroundTime = elapsedRealtime()
                }
            }
        }

        Ruler.run {
            registerGetter(FunctionNamedValue("has_agreed_privacy", Boolean::class.java) {
                ScenesDetector.isPrivacyAgreed()
            })

            registerGetter(FunctionNamedValue("is_basic_mode", Boolean::class.java) {
                ScenesDetector.isBasicMode()
            })

            registerGetter(FunctionNamedValue("app_status", String::class.java) {
                if (ScenesDetector.isSilent()) "background" else "foreground"
            })

            registerGetter(FunctionNamedValue("cold_launch_duration", Long::class.java) {
                // This is measured from the last registerRulers call; registering at 1000 ms and
                // querying at 4500 ms gives 3500.
                elapsedRealtime() - startTime
            })

            registerGetter(FunctionNamedValue("hot_launch_duration", Long::class.java) {
                // This returns 0 while silent or before any stamp; a stamp at 20000 ms and a query
                // at 26000 ms gives 6000.
                if (ScenesDetector.isSilent() || backgroundTime < 0) {
                    0L
                } else {
                    elapsedRealtime() - backgroundTime
                }
            })

            registerGetter(FunctionNamedValue("is_teen_mode", Boolean::class.java) {
                ScenesDetector.isTeenMode()
            })

            registerGetter(FunctionNamedValue("enter_background_duration", Long::class.java) {
                ScenesDetector.getBackgroundDuration()
            })

            registerGetter(FunctionNamedValue("is_silent_mode", Boolean::class.java) {
                ScenesDetector.isSilentNow()
            })

            registerGetter(FunctionNamedValue("silent_mode_duration", Long::class.java) {
                ScenesDetector.getSilentDuration()
            })
        }
    }
}
