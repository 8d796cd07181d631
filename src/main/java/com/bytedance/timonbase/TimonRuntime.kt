/*
 * Holds process-wide mutable flags and identifiers in one singleton with no synchronization.
 * HeliosSettings and TimonLogger read isInitialized to choose between throwing or logging and
 * dropping messages.
 */
package com.bytedance.timonbase

import android.app.Application
import android.os.SystemClock

object TimonRuntime {
    var isInitialized: Boolean = false

    var isLogEnabled: Boolean = false

    var isDebugBuild: Boolean = false

    var isReleaseBuild: Boolean = false

    var application: Application? = null

    /**
     * Stays at -1 until something assigns it.
     */
    var processId: Int = -1

    var channel: String = ""

    var version: String = ""

    var foregroundTime: Long = 0L

    var backgroundTime: Long = 0L

    /**
     * Until it is replaced, the provider returns an empty string.
     */
    var tagProvider: () -> String = { "" }

    var deviceId: String = ""

    var buildId: String = ""

    var sdkVersion: String = ""

    /**
     * Captured once, when TimonRuntime is first accessed, not when the process starts.
     */
    val startElapsedTime = SystemClock.elapsedRealtime()

    var isReady = true

    var isRunning: Boolean = false

    var isMonitorEnabled: Boolean = true

    var isNetworkMonitorEnabled: Boolean = true

    var isMemoryMonitorEnabled: Boolean = true

    var isCpuMonitorEnabled: Boolean = true

    var isIoMonitorEnabled: Boolean = false

    var isThreadMonitorEnabled: Boolean = false

    var isLaunchMonitorEnabled: Boolean = false

    var isCrashMonitorEnabled: Boolean = false

    var isAnrMonitorEnabled: Boolean = true

    var isPrivacyMonitorEnabled: Boolean = true

    var privacyMode: Boolean = false

    var isFileMonitorEnabled: Boolean = true

    var sdkTag: String = ""
}
