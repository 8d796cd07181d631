/*
 * Exposes the Application stored by AppGlobals along with facts about the current process.
 * appContext and application are read when the object first loads, so touching AppContexts before
 * AppGlobals.init fails the check in resolveApplication. packageName, processName and mainProcess
 * are each computed on first read.
 */
package com.bytedance.android.ktx.context

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.bytedance.android.ktx.AppGlobals

object AppContexts {

    val appContext: Context = globalContext()

    val application: Application = resolveApplication()

    val packageName: String by lazy {
        globalContext().packageName
    }

    val processName: String by lazy {
        // Throws if no process name can be found, since the lookup returns null in that case.
        resolveProcessName(globalContext())!!
    }

    val mainProcess: Boolean by lazy {
        // True only in the process named exactly as the package, for example com.example.app but
        // not com.example.app:remote.
        processName == packageName
    }

    fun resolveProcessName(context: Context): String? {
        return fetchProcessName(context)
    }

    fun resolveApplication(): Application {
        check(AppGlobals.isInitialized) { "Not initialized" }
        return AppGlobals.internalApplication
    }

    fun globalContext(): Context {
        return resolveApplication()
    }

    private fun fetchProcessName(context: Context): String? {
        // API 28 and later have a public call, so reflection is used only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        // Older platforms: ask ActivityThread by reflection, then fall back to the running process list.
        val activityThread = Class.forName("android.app.ActivityThread")
        // Below API 18 the package name is read instead.
        val methodName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) "currentProcessName" else "currentPackageName"
        val getProcessName = activityThread.getDeclaredMethod(methodName)
        val processName = getProcessName.invoke(null) as? String
        // A null or empty result falls through to matching this pid in the running process list.
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        val pid = Process.myPid()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in activityManager.runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return null
    }

}
