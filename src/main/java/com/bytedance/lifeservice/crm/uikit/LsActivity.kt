/*
 * Base activity that logs each lifecycle step and gives every instance a string id. It tracks the
 * app's foreground and background state through a started-activity count shared by all subclasses.
 * On create it adds itself to a weakly held list of live activities, runs the app init hook unless
 * shouldTryInit returns false, and shows a dialog built from createPageConfig. Resume, pause, stop
 * and destroy are forwarded to the activity hook and to the monitors in lifeCycleMonitors. On
 * destroy, those monitors are cleared and, in debug builds, the finished activity ids are logged.
 */
package com.bytedance.lifeservice.crm.uikit

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.collection.WeakContainer
import com.bytedance.ies.uikit.base.AppHooks
import com.bytedance.ies.uikit.base.LifeCycleMonitor
import com.bytedance.lifeservice.crm.uikit.statusbar.config.DialogConfig
import com.bytedance.lifeservice.crm.utils.log.LsLog

/**
 * 所有Activity的父类
 */
abstract class LsActivity : AppCompatActivity() {

    private var activityId: String? = null

    open var blockBackPress = false

    private var resumed = false

    private var destroyed = false

    /**
     * Held in a WeakContainer, and every loop below uses a safe call on each entry.
     */
    private val lifeCycleMonitors = WeakContainer<LifeCycleMonitor>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LsLog.info(TAG, this@LsActivity, "onCreate")
        // The saved bundle's id is reused when it has ACTIVITY_ID_KEY. Otherwise the id is the
        // canonical class name plus the counter before increment, so the third fresh instance in
        // the process gets "<canonicalName>@2".
        activityId = if (savedInstanceState != null && savedInstanceState.containsKey(ACTIVITY_ID_KEY)) {
            savedInstanceState.getString(ACTIVITY_ID_KEY)
        } else {
            "${javaClass.canonicalName}@${instanceCounter++}"
        }
        activities.add(this)
        val hook = AppHooks.getInitHook()
        // Runs on every onCreate, including recreation, unless the subclass overrides
        // shouldTryInit to return false.
        hook?.let { if (shouldTryInit()) it.tryInit(this@LsActivity) }

        // Shown after the init hook, using whatever config the subclass supplies.
        AlertDialogHelper.show(this@LsActivity, createPageConfig())
    }

    override fun onStart() {
        super.onStart()
        LsLog.info(TAG, this@LsActivity, "onStart")
        // The check runs before the increment, so only the 0 to 1 step, when the first activity
        // starts, reports a switch to foreground.
        if (startedActivityCount == 0) {
            AppHooks.getAppBackgroundHook()?.onAppBackgoundSwitch(false)
        }
        startedActivityCount++
    }

    override fun onResume() {
        super.onResume()
        LsLog.info(TAG, this@LsActivity, "onResume")
        resumed = true
        AppHooks.getActivityHook()?.let {
            it.onActivityResumed(this)
        }
        if (!lifeCycleMonitors.isEmpty()) {
            for (monitor in lifeCycleMonitors) {
                monitor?.onResume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        LsLog.info(TAG, this@LsActivity, "onPause")
        resumed = false
        AppHooks.getActivityHook()?.let {
            it.onActivityPaused(this)
        }
        if (!lifeCycleMonitors.isEmpty()) {
            for (monitor in lifeCycleMonitors) {
                monitor?.onPause()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        LsLog.info(TAG, this@LsActivity, "onStop")
        // The decrement comes first, so reaching 0 means the last started activity has stopped and
        // the app is reported as going to background.
        startedActivityCount--
        if (startedActivityCount == 0) {
            AppHooks.getAppBackgroundHook()?.onAppBackgoundSwitch(true)
        }
        resumed = false
        if (!lifeCycleMonitors.isEmpty()) {
            for (monitor in lifeCycleMonitors) {
                monitor?.onStop()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LsLog.info(TAG, this@LsActivity, "onDestroy")
        destroyed = true
        if (!lifeCycleMonitors.isEmpty()) {
            for (monitor in lifeCycleMonitors) {
                monitor?.onDestroy()
            }
            // Cleared after notifying, so no monitor stays held past this activity's destroy.
            lifeCycleMonitors.clear()
        }
        removeActivity(this)
        if (Logger.debug()) {
            Logger.d("SS_OOM", "onDestroy FinishedActivities = ${describeFinishedActivities()}")
        }
    }

    companion object {
        private const val ACTIVITY_ID_KEY = "ls_activity"

        private const val TAG = "LsActivity"

        //维护一个已start的Activity计数，这样可以获得前后台切换的回调
        private var startedActivityCount = 0

        @Volatile
        private var instanceCounter = 0
        private val finishedActivities = HashSet<String?>()
        //用来维护存活的activity  因为用的是弱引用，如果对象被回收了就会自动删除该对象。
        private val activities = WeakContainer<LsActivity>()

        /**
         * Any Throwable while removing the id is swallowed.
         */
        fun removeActivity(activity: LsActivity?) {
            try {
                if (activity != null) {
                    finishedActivities.remove(activity.activityId)
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * 拼接已finish的Activity的id，以|分隔
     */
    open fun describeFinishedActivities(): String {
        // Any Throwable during the walk yields an empty string, so the debug log in onDestroy
        // cannot fail.
        return try {
            if (activities == null || activities.isEmpty()) {
                ""
            } else {
                val builder = StringBuilder()
                activities.forEachIndexed { index, activity ->
                    if (activity != null) {
                        // 这里判断的是当前Activity自身的id
                        if (activityId !in finishedActivities && activity.isFinishing) {
                            // The separator is appended after each id except at the last index of
                            // activities.
                            if (index < activities.size() - 1) {
                                builder.append(activity.activityId).append("|")
                            } else {
                                builder.append(activity.activityId)
                            }
                        }
                    }
                }
                builder.toString()
            }
        } catch (ignore: Throwable) {
            ""
        }
    }

    /**
     * Override to customise the dialog shown in onCreate; the default is a default-constructed
     * DialogConfig.
     */
    open fun createPageConfig(): DialogConfig {
        return DialogConfig()
    }

    /**
     * Override to return false to skip the app init hook in onCreate.
     */
    open fun shouldTryInit() = true
    open fun shouldMonitor() = true

}
