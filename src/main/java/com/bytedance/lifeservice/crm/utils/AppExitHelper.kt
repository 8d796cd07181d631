/*
 * Shuts the app down in two steps. First it waits on the main thread and finishes every activity
 * returned by ActivityStack2.getActivities() that is not already finishing. Then it kills the
 * other running app processes listed by ActivityManager, and last its own.
 */
package com.bytedance.lifeservice.crm.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import kotlin.system.exitProcess

object AppExitHelper {

    fun exitAppDelayed(context: Context, delayTime: Long) {
        // Posting to the main looper runs the loop on the UI thread even when the caller is on
        // another thread; delayTime is in milliseconds, as postDelayed expects.
        Handler(Looper.getMainLooper()).postDelayed({
            // 结束所有活动
            for (activity in ActivityStack2.getActivities()) {
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }

            // Runs only after the loop, so finish has been requested on each activity before any
            // process is killed.
            killAllProcesses(context)
        }, delayTime)
    }

    fun killAllProcesses(context: Context) {
        // 获取当前应用的进程ID
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = am.runningAppProcesses
        for (process in processes) {
            // Skipping its own pid here keeps the current process alive until every other listed
            // process has been killed.
            if (process.pid != android.os.Process.myPid()){
                android.os.Process.killProcess(process.pid)
            }
        }
        // 强制结束当前应用进程
        android.os.Process.killProcess(android.os.Process.myPid())
        // Reached only if killProcess on its own pid has not already ended the process.
        exitProcess(0)
    }
}
