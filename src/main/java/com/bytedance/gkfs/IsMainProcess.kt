/*
 * Finds the current process name by trying four sources in turn and stops at the first non-empty
 * answer. Each source wraps its lookup in runCatching, so an exception yields null and passes
 * control to the next source. If every source fails, the name stays empty and the check is false.
 */
package com.bytedance.gkfs

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.bytedance.iesgurd.core.GurdCore
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

/** Checks whether the current process name equals the application's package name. */
internal object IsMainProcess : () -> Boolean {
    override fun invoke(): Boolean {
        // Tried in this order: the public API, then the ActivityThread method, then the proc file,
        // and the ActivityManager query last.
        val funcs = listOf(
            ProcessNameFromApplication,
            ProcessNameFromActivityThread,
            ProcessNameFromProcFile,
            ProcessNameFromActivityManager
        )

        // With no app context, packageName is null and the final comparison is false.
        val packageName = GurdCore.instance.getAppContext()?.packageName
        var processName = ""
        for (func in funcs) {
            processName = func() ?: ""
            if (processName.isNotEmpty()) {
                break
            }
        }
        return processName == packageName
    }

    private object ProcessNameFromApplication : () -> String? {
        override fun invoke(): String? {
            return runCatching {
                // Application.getProcessName exists only from API 28 (P), so older devices get
                // null here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) null else Application.getProcessName()
                    ?.takeIf { it.isNotEmpty() }
            }
                .getOrNull()
        }
    }

    private object ProcessNameFromActivityThread : () -> String? {
        override fun invoke(): String? {
            return runCatching {
                // Loads the class without initializing it and calls its static currentProcessName
                // by reflection; a missing method or a non-string result yields null.
                Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
                    .getDeclaredMethod("currentProcessName", null)
                    .apply { isAccessible = true }
                    .invoke(null, null) as? String
            }
                .getOrNull()
        }
    }

    private object ProcessNameFromProcFile : () -> String? {
        override fun invoke(): String? {
            return runCatching {
                // cmdline holds NUL-separated arguments; the loop stops at the first NUL byte or
                // at end of file, so only the process name is kept. ISO-8859-1 maps each byte to
                // one char.
                BufferedReader(InputStreamReader(FileInputStream("/proc/${Process.myPid()}/cmdline"), "iso-8859-1"))
                    .use { reader ->
                        buildString {
                            var c: Int
                            while (reader.read().also { c = it } > 0) {
                                append(c.toChar())
                            }
                        }
                    }
            }
                .getOrNull()
        }
    }

    private object ProcessNameFromActivityManager : () -> String? {
        override fun invoke(): String? {
            return runCatching {
                val context = GurdCore.instance.getAppContext()
                val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                // The running process whose pid matches this one supplies the name; a null list
                // gives null.
                manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
            }
                .getOrNull()
        }
    }
}
