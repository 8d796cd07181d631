/*
 * Starts the dev tool when the provider is created. onCreate records the instance, hands the
 * context to Stark and calls init. Any exception there disables Stark and makes onCreate return
 * false. init sets up schema handlers and activity tracking and starts loading auto-init tasks.
 * Only when Stark is enabled and a context exists does it install plugins, call init on each
 * manager in releaseAbleList and post the log setup to the main looper. release calls release on
 * the same list, disables plugins and clears isInit so init can run again.
 */
package com.bytedance.ies.stark.framework.contentprovider

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.bytedance.ies.stark.framework.CoreComponentManager
import com.bytedance.ies.stark.framework.PluginFloatingViewManager
import com.bytedance.ies.stark.framework.SchemaManager
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.interfacee.IReleaseAble
import com.bytedance.ies.stark.framework.lifecycle.LifecycleManager
import com.bytedance.ies.stark.framework.service.IAutoInitTask
import com.bytedance.ies.stark.plugin.PluginManager
import com.bytedance.ies.stark.util.ActivityUtils
import com.bytedance.ies.stark.util.LogUtils
import com.bytedance.ies.stark.util.Task

import java.util.ServiceLoader

class StarkInitProvider : EmptyContentProvider() {

    companion object {

        /**
         * Set at the start of every onCreate, before any step that can fail, so it is non-null
         * even when startup failed. It stays null until the provider is created.
         */
        var instance: StarkInitProvider? = null
    }

    /**
     * init and release both walk this list in the same order: LifecycleManager,
     * CoreComponentManager, then PluginFloatingViewManager.
     */
    private val releaseAbleList = mutableListOf<IReleaseAble>(
        LifecycleManager,
        CoreComponentManager,
        PluginFloatingViewManager
    )
    private var isInit = false

    override fun onCreate(): Boolean {
        instance = this
        return try {
            // A null context throws here, and the catch below turns it into a disabled Stark and a
            // false result.
            val context: Context = context ?: throw NullPointerException("context == null")
            val stark = Stark
            stark.setApplication(context)
            init()
            true
        } catch (e: Exception) {
            Stark.setStarkEnabled(false)
            Log.e("Stark", "Init failed. $e")
            false
        }
    }

    /**
     * isInit becomes true only on the enabled path. If Stark is disabled or the context is null, a
     * later call repeats SchemaManager and ActivityUtils setup and checks again. open is passed
     * unchanged to PluginManager.installIfNeeded.
     */
    fun init(open: Boolean = false) {
        if (isInit)
            return
        SchemaManager.initAutoHandlers()
        ActivityUtils.init()
        // Has its own one-shot flag, so a repeated init does not load tasks twice.
        initAutoInitTasks()
        if (Stark.isStarkEnabled() && context != null) {
            val application = context!!.applicationContext as Application
            PluginManager.installIfNeeded(open)
            for (releaseAble in releaseAbleList) {
                releaseAble.init()
            }
            // Posted rather than called, so the log config is applied on a later main-thread turn,
            // after init has returned.
            Handler(Looper.getMainLooper()).post { initUtil(application) }
            isInit = true
        }
    }

    fun release() {
        for (releaseAble in releaseAbleList) {
            releaseAble.release()
        }
        // isTaskInit is left set, so a later init after release does not reload auto-init tasks.
        PluginManager.changeEnableStatus(false)
        isInit = false
    }

    private fun initUtil(application: Application) {
        LogUtils.getConfig()
            .setLogSwitch(true)
            .setConsoleSwitch(true)
            .setGlobalTag("HyDevTool")
            .setLogHeadSwitch(true)
            .setLog2FileSwitch(true)
            .setDir("")
            .setFilePrefix("hybrid-table-log")
            .setBorderSwitch(true)
            .setSingleTagSwitch(true)
            .setConsoleFilter(2)
            .setFileFilter(2 or 4)
            .setStackDeep(2)
            .setStackOffset(0)
    }

    /**
     * Kept apart from isInit: it is set before the IO work starts and is never cleared.
     */
    private var isTaskInit = false

    private fun initAutoInitTasks() {
        if (isTaskInit) return
        isTaskInit = true
        // Load tasks off the main thread, then run each one on the UI thread
        Task.executeIO {
            try {
                // ServiceLoader finds implementations listed under META-INF/services and creates
                // each one lazily when next() is called.
                val implementations = ServiceLoader.load(IAutoInitTask::class.java)
                val spIterator = implementations.iterator()
                while (spIterator.hasNext()) {
                    try {
                        // The inner catch logs a failure to create one implementation without
                        // leaving the loop.
                        val task = spIterator.next()
                        Task.runOnUiThread {
                            try {
                                // Each task's exception is caught on its own, so one failing task
                                // does not stop the others queued on the UI thread.
                                task.onInit(context!!)
                            } catch (e: Throwable) {
                                XDBLog.e("service", e)
                            }
                        }
                    } catch (e: Throwable) {
                        XDBLog.e("service", e)
                    }
                }
            } catch (e: Throwable) {
                XDBLog.e("service", e)
            }
        }
    }
}
