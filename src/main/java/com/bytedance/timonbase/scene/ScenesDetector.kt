/*
 * Maintains one bit-packed flag word describing the app's scene: long silence in background,
 * privacy agreement, basic mode, teen mode, a recent return to foreground, and the first 30s after
 * start. init records the start time, builds the flags, and attaches a background referee whose
 * listener rebuilds them on each transition. startDetection must run init first, then sets up an
 * optional SilentDetector and posts setupSenses, which starts SenseCollector and registers the
 * update receiver. Release builds take silent settings from TimonConfig, other builds from
 * SceneConfigHolder. Each state query reads the holder objects while scene collection is enabled,
 * and otherwise falls back to the checker lambdas or the referee.
 */
package com.bytedance.timonbase.scene

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.timon.foundation.interfaces.BackgroundReferee
import com.bytedance.timonbase.TimonLogger
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.config.TimonConfig
import com.bytedance.timonbase.report.ErrorReporter
import com.bytedance.timonbase.scene.config.SceneConfigHolder
import com.bytedance.timonbase.scene.observer.BooleanStateHolder
import com.bytedance.timonbase.scene.observer.DefaultTrueFlagHolder
import com.bytedance.timonbase.scene.observer.FlagHolder
import com.bytedance.timonbase.utils.TaskRunner

object ScenesDetector {

    private const val TAG = "ScenesDetector"

    // 静默、后台阈值30s
    private const val FOREGROUND_THRESHOLD = 30_000L

    /**
     * Makes repeated init calls, including the one made by startDetection, return early.
     */
    private var isStarted = false
    private var startRealTime = 0L
    /**
     * Stays zero until the listener sees the first foreground event, which getSinceLastForeground
     * treats as never.
     */
    private var lastForegroundRealTime = 0L
    private var silentUpdateCount: Int = 0
    private var senseUpdateReceiver: SensesUpdateBroadcastReceiver? = null

    @Suppress("MemberVisibilityCanBePrivate", "WeakerAccess")
    var backgroundReferee: BackgroundReferee? = null
        private set

    private var silentDetector: SilentDetector? = null

    // 默认静默时长60s
    @Suppress("MemberVisibilityCanBePrivate", "MayBeConstant")
    private val DEFAULT_SILENT_MODE_DURATION = 60_000L

    /**
     * Reassigned from init, the referee listener and delayed tasks; the bit layout is described at
     * buildFlags.
     */
    var scenesFlags: Int = 0x0

    var privacyChecker: (() -> Boolean)? = null
    var basicModeChecker: (() -> Boolean)? = null
    var youthModeChecker: (() -> Boolean)? = null
    private var reservedChecker: (() -> Boolean)? = null
    var teenModeCompat: Boolean = false

    fun init(application: Application) {
        if (isStarted) return
        isStarted = true

        startRealTime = SystemClock.elapsedRealtime()
        // The first value forces the startup bit on.
        scenesFlags = buildFlags(startInBack = true)
        // After 30s all bits are recomputed from current state, and by then getSinceStart is at
        // least the threshold, so the startup bit clears.
        TaskRunner.postDelayed(30_000) { scenesFlags = buildFlags(startInBack = false) }

        // A referee assigned earlier is kept; otherwise a process-based one is used when IO
        // monitoring is enabled, or an activity-based one.
        if (backgroundReferee == null) {
            backgroundReferee = if (TimonRuntime.isIoMonitorEnabled) {
                ProcessBackgroundReferee()
            } else {
                val ref = ActivityReferee(application)
                ref
            }
        }
        // On a return to foreground the time is recorded and isFg is forced on with isSlt off. For
        // either transition a rebuild 30s later lets isFg fall back to its computed value,
        // normally false by then.
        backgroundReferee?.addStateListener { isBackground ->
            if (!isBackground) {
                lastForegroundRealTime = SystemClock.elapsedRealtime()
                silentUpdateCount ++
                scenesFlags = buildFlags(isSlt = false, isFg = true)
            }
            TaskRunner.postDelayed(30_000) { scenesFlags = buildFlags() }
        }
    }

    fun startDetection(application: Application) {
        //初始化
        init(application)

        // Release builds create the detector only when the TimonConfig switch is on (default 60s
        // duration) and post setupSenses after the refresh. Other builds refresh synchronously and
        // size the detector from the holder's interval.
        if (TimonRuntime.isReleaseBuild) {
            val enableSilent = TimonConfig.getBoolean("scene_config.silent_mode", false)
            if (enableSilent) {
                val silentModeDuration = TimonConfig.getLong("silent_mode_duration", DEFAULT_SILENT_MODE_DURATION)
                silentDetector = SilentDetector(silentModeDuration)
            }
            TaskRunner.post {
                SceneConfigHolder.instance.refresh()
                setupSenses(application)
            }
        } else {
            SceneConfigHolder.instance.refresh()
            if (SceneConfigHolder.instance.isEnabled()) {
                silentDetector = SilentDetector(SceneConfigHolder.instance.getIntervalMillis())
            }
        }
        // In release builds setupSenses is posted once, after the refresh. Otherwise it is posted here.
        if (!TimonRuntime.isReleaseBuild) TaskRunner.post {
            setupSenses(application)
        }
    }

    private fun setupSenses(app: Application) {
        // When scene collection is off, no collector, receiver or initial notifications are set
        // up.
        if (!isScenesEnabled()) {
            return
        }
        SenseCollector.start(app, SceneConfigHolder.instance.isSampled())
        senseUpdateReceiver = SensesUpdateBroadcastReceiver(app)
        registerAppReceiverSafely(app, senseUpdateReceiver!!, IntentFilter("com.bytedance.timon.base.APP_SENSE_UPDATE_ACTION"))
        // Pushes each registered checker's current value into the receiver's state so it starts in
        // sync.
        privacyChecker?.let { notifyPrivacyChanged(it.invoke()) }
        youthModeChecker?.let { notifyYouthChanged(it.invoke()) }
        basicModeChecker?.let { notifyBasicChanged(it.invoke()) }
        reservedChecker?.let { notifyReservedChanged(it.invoke()) }
    }

    /**
     * Posted to TaskRunner; it only resizes an existing detector and does nothing if none was
     * created.
     */
    fun updateSilentDuration() {
        TaskRunner.post {
            SceneConfigHolder.instance.updateConfig()
            if (TimonRuntime.isReleaseBuild) {
                val silentModeDuration = TimonConfig.getLong("silent_mode_duration", DEFAULT_SILENT_MODE_DURATION)
                silentDetector?.setDuration(silentModeDuration)
            } else {
                val intervalMillis = SceneConfigHolder.instance.getIntervalMillis()
                silentDetector?.setDuration(intervalMillis)
            }
        }
    }

    fun reportError(errorMsg: String, from: Int) {
        if (TimonRuntime.isReleaseBuild) {
            // After this, isSilentNow returns false and getSilentDuration returns 0 in release
            // builds.
            silentDetector = null
        } else {
            SceneConfigHolder.instance.clearConfig()
        }
        ErrorReporter.report(from, errorMsg)
    }

    /**
     * With scenes enabled the holder value is used. Otherwise the checker is used, and if none is
     * registered an error is logged and privacy counts as agreed.
     */
    fun isPrivacyAgreed(): Boolean = if (isScenesEnabled()) {
        DefaultTrueFlagHolder.instance.value
    } else {
        privacyChecker?.invoke() ?: run {
            TimonLogger.logError(TAG, "未注册隐私协议")
            true
        }
    }


    /**
     * Same pattern as isPrivacyAgreed, but a missing checker yields false.
     */
    fun isBasicMode(): Boolean = if (isScenesEnabled()) {
        BooleanStateHolder.instance.value
    } else {
        basicModeChecker?.invoke() ?: run {
            TimonLogger.logError(TAG, "未注册基础模式")
            false
        }
    }

    /**
     * Same pattern; a missing checker yields false.
     */
    fun isTeenMode(): Boolean = if (isScenesEnabled()) {
        FlagHolder.instance.value
    } else {
        youthModeChecker?.invoke() ?: run {
            TimonLogger.logError(TAG, "未注册青少年模式")
            false
        }
    }

    // 内存监控开启时需同时满足兼容开关
    private fun shouldCheckTeenMode(): Boolean {
        // With memory monitoring on, teen mode also needs teenModeCompat to be true.
        return if (TimonRuntime.isMemoryMonitorEnabled) {
            teenModeCompat && isTeenMode()
        } else {
            isTeenMode()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate", "WeakerAccess", "SameParameterValue")
    fun buildFlags(
        // 是否长期静默
        isSlt: Boolean = isSilent() && (getBackgroundDuration() >= FOREGROUND_THRESHOLD),
        // 隐私
        policy: Boolean = isPrivacyAgreed(),
        // 基础模式
        isNml: Boolean = isBasicMode(),
        // 是否开启青少年模式（内存存在兼容）
        isYouth: Boolean = shouldCheckTeenMode(),
        // 距上次回到前台30s内
        isFg: Boolean = (getSinceLastForeground() < FOREGROUND_THRESHOLD),
        // 启动后30s内
        startInBack: Boolean = getSinceStart() < FOREGROUND_THRESHOLD
    ): Int {
        // Bit 0 is always set; bit 1 means privacy is NOT agreed; bits 2 to 6 are basic, youth,
        // long silence, startup and recent foreground. Example: agreed, no modes, not silent, no
        // foreground return yet, within startup gives 1 or (1 shl 5) = 33.
        return 1 or
                ((if (isSlt) 1 else 0) shl 4) or
                ((if (policy) 0 else 1) shl 1) or
                ((if (isNml) 1 else 0) shl 2) or
                ((if (isYouth) 1 else 0) shl 3) or
                ((if (isFg) 1 else 0) shl 6) or
                ((if (startInBack) 1 else 0) shl 5)
    }

    fun isSilent(): Boolean {
        // The collector compares against the configured timeout; without scenes the referee's
        // background state is used, and false if there is no referee.
        return if (isScenesEnabled()) {
            SenseCollector.instance.check(SceneConfigHolder.instance.getTimeoutMillis())
        } else {
            backgroundReferee?.isBackground() ?: false
        }
    }

    fun isSilentNow() : Boolean {
        // Each branch returns false before consulting the detector when that build's silent mode
        // is not active.
        if (TimonRuntime.isReleaseBuild) {
            if (silentDetector == null) return false
        } else {
            if (!SceneConfigHolder.instance.isEnabled()) return false
        }
        return silentDetector?.isSilent() ?: run {
            TimonLogger.logError(TAG, "静默检测模块未完成初始化")
            false
        }
    }

    fun getSilentDuration() : Long {
        if (TimonRuntime.isReleaseBuild) {
            if (silentDetector == null) return 0
        } else {
            if (!SceneConfigHolder.instance.isEnabled()) return 0
        }
        return silentDetector?.getDuration() ?: run {
            TimonLogger.logError(TAG, "静默检测模块未完成初始化")
            0
        }
    }

    /**
     * Without scenes, the result is the time since the referee's enter-background time, or 0 when
     * there is no referee or that time is 0. Example: entered at 100_000 and now 145_000 gives
     * 45_000, which meets the 30s threshold for isSlt.
     */
    fun getBackgroundDuration(): Long {
        if (isScenesEnabled()) {
            return SenseCollector.instance.elapsed()
        } else {
            return if (backgroundReferee == null || backgroundReferee?.getEnterBackgroundTime() ?: 0L == 0L) {
                0
            } else {
                SystemClock.elapsedRealtime() - backgroundReferee?.getEnterBackgroundTime()!!
            }
        }
    }

    private fun getSinceLastForeground(): Long {
        // Returning Long.MAX_VALUE keeps isFg false until a foreground event has been seen.
        if (lastForegroundRealTime <= 0) {
            return Long.MAX_VALUE
        }
        return SystemClock.elapsedRealtime() - lastForegroundRealTime
    }

    fun getSinceStart(): Long {
        return SystemClock.elapsedRealtime() - startRealTime
    }

    fun isScenesEnabled(): Boolean {
        return TimonRuntime.isLogEnabled && SceneConfigHolder.instance.isCollecting()
    }

    private fun notifyPrivacyChanged(value: Boolean) {
        SensesUpdateBroadcastReceiver.setPrivacy(value)
    }

    private fun notifyYouthChanged(value: Boolean) {
        SensesUpdateBroadcastReceiver.setYouth(value)
    }

    private fun notifyBasicChanged(value: Boolean) {
        SensesUpdateBroadcastReceiver.setBasic(value)
    }

    private fun notifyReservedChanged(value: Boolean) {
        SensesUpdateBroadcastReceiver.setReserved(value)
    }

    private fun registerAppReceiverSafely(app: Application, receiver: BroadcastReceiver, filter: IntentFilter): Intent? {
        // Below API 33 the plain overload is used; from API 33 the receiver is registered as not
        // exported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return registerReceiverSafely(app, receiver, filter)
        }
        return try {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } catch (e: Exception) {
            // When registration throws, the optimizer registers the receiver if fixedOpen is true;
            // otherwise the exception is rethrown.
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter)
            } else {
                throw e
            }
        }
    }

    /**
     * Exposed as a static method for Java callers; it uses the same fallback as the API 33 path
     * but passes no export flag.
     */
    @JvmStatic
    fun registerReceiverSafely(app: Application, receiver :BroadcastReceiver, filter :IntentFilter): Intent? = try {
        app.registerReceiver(receiver, filter)
    } catch (e :Exception) {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.registerReceiver(receiver,filter)
        } else {
            throw e
        }
    }

}
