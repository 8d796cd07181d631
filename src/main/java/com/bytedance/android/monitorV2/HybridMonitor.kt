/*
 * Process-wide hybrid monitor. init ties it to the Application once and registers the activity
 * callback dispatcher, and setConfig supplies the app fields. customReport turns each CustomInfo
 * into JSON stamped with those fields. Each report is kept in a bounded recent list and handed to
 * every report listener on the reporting thread.
 */
package com.bytedance.android.monitorV2

import android.app.Application
import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.hybridSetting.entity.HybridSettingInitConfig
import com.bytedance.android.monitorV2.lifecycle.ActivityLifecycleDispatcher
import com.bytedance.android.monitorV2.logger.MonitorLog
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The hybrid monitor's centre: started with the application and its config, it takes custom
 * reports, stamps them with the config's app fields, keeps the latest ones and hands each to the
 * registered report listeners (the uploader, the debug panel).
 */
class HybridMonitor private constructor() {

    /** Told about every report once it is built. */
    fun interface ReportListener {
        fun onReport(eventName: String, data: JSONObject)
    }

    /** The settings the monitor runs with: the init config and the hosts it watches. */
    class HybridSettingManager {
        @Volatile
        var initConfig: HybridSettingInitConfig? = null
            internal set
        private val hostWhiteSet = linkedSetOf<String>()

        @Synchronized
        fun getHostWhiteSet(): Set<String> = LinkedHashSet(hostWhiteSet)

        @Synchronized
        fun addHostWhite(host: String) {
            hostWhiteSet.add(host)
        }
    }

    @Volatile
    var application: Application? = null
        private set
    private val settingManager = HybridSettingManager()
    private val listeners = CopyOnWriteArrayList<ReportListener>()
    private val recent = ArrayDeque<JSONObject>()

    fun init(app: Application) {
        // A second init is ignored, even with another Application, so the dispatcher is registered
        // only once.
        if (application != null) return
        application = app
        app.registerActivityLifecycleCallbacks(ActivityLifecycleDispatcher)
    }

    fun setConfig(config: HybridSettingInitConfig) {
        settingManager.initConfig = config
        MonitorLog.i(TAG, "config set, aid=${config.aid}")
    }

    fun getHybridSettingManager() = settingManager

    fun addReportListener(listener: ReportListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeReportListener(listener: ReportListener) {
        listeners.remove(listener)
    }

    /** Reports before setConfig are dropped: there is no app to put them under yet. */
    fun customReport(info: CustomInfo?) {
        if (info == null) return
        val config = settingManager.initConfig
        if (config == null) {
            MonitorLog.e(TAG, "customReport before setConfig, dropped: ${info.eventName}")
            return
        }
        // toJson builds a new object each time, so stamping never changes info. A null config
        // field is left out, since JSONObject.put with null removes the key.
        val data = info.toJson().apply {
            put("aid", config.aid)
            put("device_id", config.deviceId)
            put("app_version", config.appVersion)
            put("channel", config.channel)
        }
        synchronized(recent) {
            recent.addLast(data)
            // Keeps the last 200: the 201st report pushes out the oldest.
            while (recent.size > MAX_RECENT) recent.removeFirst()
        }
        MonitorLog.d(TAG, "customReport: $data")
        // Runs on the caller's thread, outside the lock. The copy-on-write list lets listeners be
        // added or removed meanwhile.
        listeners.forEach { it.onReport(info.eventName, data) }
    }

    /** The latest reports, oldest first. */
    fun recentReports(): List<JSONObject> = synchronized(recent) { recent.toList() }

    companion object {
        private const val TAG = "HybridMonitor"
        private const val MAX_RECENT = 200
        private val holder by lazy { HybridMonitor() }

        @JvmStatic
        fun getInstance() = holder
    }
}
