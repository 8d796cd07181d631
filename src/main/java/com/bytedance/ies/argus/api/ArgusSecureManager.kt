/*
 * Singleton entry point that builds and starts one ArgusInitializer in the main process and
 * forwards reporting, flushing and clearing calls to the repository from ArgusSettingsHolder. Only
 * release depends on initialize having run first. The repository calls do not check whether
 * initialization happened.
 */
package com.bytedance.ies.argus.api

import android.app.Application
import android.os.Build

import com.bytedance.ies.argus.api.interfaces.ArgusInitConfig
import com.bytedance.ies.argus.base.ArgusInitializer
import com.bytedance.ies.argus.plugin.UrlPlugin
import com.bytedance.ies.argus.repository.ArgusRepository
import com.bytedance.ies.argus.repository.ArgusSettingsHolder
import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.bullet.service.base.api.LogLevel

import org.json.JSONException

object ArgusSecureManager {


    /**
     * Volatile so the unlocked isInitialized check in initialize sees an initializer that another
     * thread set inside the synchronized block.
     */
    @Volatile
    private var initializer: ArgusInitializer? = null

    fun isInitialized() = initializer != null
    fun initialize(config: ArgusInitConfig) {
        // Double-checked locking: the outer check avoids the lock once set, and the inner check
        // stops two racing callers from both building an initializer. The field is assigned before
        // initialize() runs, so isInitialized is already true while initialization is still in
        // progress.
        if (isMainProcess() && !isInitialized()) {
            synchronized(ArgusSecureManager::class.java) {
                if (!isInitialized()) {
                    ArgusInitializer(config).also {
                        initializer = it
                    }.initialize()
                }
            }
        }
    }

    fun release() {
        // Does nothing if initialize never ran. The field is not cleared, so a later initialize
        // call will not build a new initializer.
        initializer?.release()
    }

    fun isUrlAllowed(url: String) = UrlPlugin.isUrlAllowed(url)

    fun reportData(data: String) {
        ArgusSettingsHolder.getRepository().report(data)

    }

    fun reportRecord (data: ArgusRepository) {
        ArgusSettingsHolder.getRepository().report(data)
    }

    @Throws(JSONException::class)
    fun flush() {
        ArgusSettingsHolder.getRepository().flush()
    }

    fun clearRepository() {
        ArgusSettingsHolder.getRepository().apply {
            clearCodeList()
            clearSsrConfig()
        }
    }

    /**
     * Any process whose name contains a colon, such as "app:push", counts as secondary and blocks
     * initialization. Below API 28, or if the name lookup throws, it returns true.
     */
    private fun isMainProcess(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName: String = Application.getProcessName()
                if (processName.contains(":")) {
                    BulletLogger.printLog("force close argus in process=$processName", LogLevel.E, tag = "ArgusSecureManager")
                    return false
                }
            }
        } catch (ignore: Throwable) {
        }
        return true
    }
}
