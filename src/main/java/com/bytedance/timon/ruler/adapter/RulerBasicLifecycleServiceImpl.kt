/*
 * Registers with Ruler the named parameters that basic-mode rules can read, each as a
 * LambdaParamGetter of a declared type whose lambda supplies the value. Privacy consent, basic
 * mode and teen mode come from TimonHooks. Both launch durations are measured from
 * TimonRuntime.startElapsedTime. The background and silent-mode values are constants.
 */
package com.bytedance.timon.ruler.adapter

import android.os.SystemClock
import com.bytedance.ruler.Ruler
import com.bytedance.ruler.getter.LambdaParamGetter
import com.bytedance.timonbase.ITMBasicModeLifecycleService
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.pipeline.TimonHooks
import com.bytedance.timonbase.utils.EnumUtils

class RulerBasicLifecycleServiceImpl : ITMBasicModeLifecycleService {
    override fun init(setUpDebugger: Boolean) {
        Ruler.addParamGetter(
            LambdaParamGetter(
                "has_agreed_privacy",
                Boolean::class.java
            ) {
                // Consent comes from the privacy policy hook inside the lambda rather than from a
                // value captured at registration.
                TimonHooks.privacyPolicyHook.invoke()
            }
        )
        Ruler.addParamGetter(
            LambdaParamGetter(
                "is_basic_mode",
                Boolean::class.java
            ) {
                TimonHooks.isBasicMode.invoke()
            }
        )
        // In this mode the app status is fixed at foreground.
        Ruler.addParamGetter(
            LambdaParamGetter(
                "app_status",
                String::class.java
            ) {
                "foreground"
            }
        )
        Ruler.addParamGetter(
            LambdaParamGetter(
                "cold_launch_duration",
                Long::class.java
            ) {
                // Milliseconds on the elapsedRealtime clock, which keeps counting through deep
                // sleep, since the recorded start, e.g. start 10,000 and now 12,500 give 2,500.
                SystemClock.elapsedRealtime() - TimonRuntime.startElapsedTime
            }
        )
        Ruler.addParamGetter(
            LambdaParamGetter(
                "hot_launch_duration",
                Long::class.java
            ) {
                // Same formula as cold_launch_duration, so the two parameters always report the
                // same elapsed time.
                SystemClock.elapsedRealtime() - TimonRuntime.startElapsedTime
            }
        )
        Ruler.addParamGetter(
            LambdaParamGetter(
                "is_teen_mode",
                Boolean::class.java
            ) {
                TimonHooks.isTeenMode.invoke()
            }
        )
        Ruler.addParamGetter(
            LambdaParamGetter(
                "enter_background_duration",
                Long::class.java
            ) {
                // Background time, silent mode and silent-mode duration are fixed at 0, false and
                // 0, so rules on them see no background or silent period.
                0L
            }
        )
        Ruler.addParamGetter(
            LambdaParamGetter(
                "is_silent_mode",
                Boolean::class.java
            ) {
                false
            }
        )
        Ruler.addParamGetter(
            LambdaParamGetter(
                "silent_mode_duration",
                Long::class.java
            ) {
                0L
            }
        )
    }

    override fun name() = "RulerBasicLifecycleServiceImpl"

    /**
     * HIGH priority is the value this service reports through the ITMBasicModeLifecycleService
     * interface.
     */
    override fun priority() = EnumUtils.Priority.HIGH
}
