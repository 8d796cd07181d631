/*
 * Answers the app-list queries that AppListFuseSystem watches from a shared cache, or with empty
 * results, instead of letting the real call run. preInvoke checks the api id first. For the
 * package and app-info ids it applies the fuse switch and the allow and block lists, then fills
 * PackageStateHolder.installedPackages once and registers that list as the ApiResult. For the
 * Runtime case it recognises the package-list shell commands and fills
 * PackageStateHolder.packageNames once. It then answers with a ListProcess that replays those
 * lines.
 */
package com.bytedance.timon_monitor_impl.pipeline

import android.content.pm.PackageManager
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.PipelineNameData
import com.bytedance.timon_monitor_api.pipeline.ValueHolder
import com.bytedance.timonbase.OpenBrowserConfig
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections

class AppListFuseSystem : TimonSystem {

    companion object {
        private val packageApiIds = intArrayOf(101304, 101305)
        private val appInfoApiIds = intArrayOf(101308, 101309)
        private val packageListCommands = listOf("pm list package", "pm list packages")
    }

    /**
     * Defaults turn both fuses on and leave every id list and the excluded list empty, so the id
     * filtering and the exclusion filter do nothing.
     */
    private var isFuseEnabled: () -> Boolean = { true }
    private var isPackageFuseEnabled: () -> Boolean = { true }
    private var allowedIds: List<String> = emptyList()
    private var blockedIds: List<String> = emptyList()
    private var excludedPackages: List<String> = emptyList()

    override fun name() = "AppListFuseSystem"

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        return super.postInvoke(entity)
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val apiCallInfo = entity.lockedComponent<ApiCallInfo>()
        val apiId = apiCallInfo.apiId
        when (apiId) {
            in packageApiIds, in appInfoApiIds -> {
                // The name is registered before any early return, so an empty fuse result is also
                // tagged with this pipeline.
                entity.register(PipelineNameData("AppListFuseSystem"))
                if (!isFuseEnabled()) {
                    entity.register(ApiResult(true, Collections.EMPTY_LIST))
                    return false
                }
                // A non-empty allowedIds wins and blockedIds is then ignored. With allowedIds
                // ["a"], a null holder or "b" gets an empty result. With only blockedIds ["b"],
                // "b" is emptied but a null holder passes.
                if (allowedIds.isNotEmpty() || blockedIds.isNotEmpty()) {
                    val holder = entity.lockedComponent<ValueHolder<String?>?>()?.value
                    if (allowedIds.isNotEmpty()) {
                        if (holder != null && allowedIds.contains(holder)) {

                        } else {
                            entity.register(ApiResult(true, Collections.EMPTY_LIST))
                            return false
                        }
                    } else if (blockedIds.isNotEmpty() && holder != null && blockedIds.contains(holder)) {
                        entity.register(ApiResult(true, Collections.EMPTY_LIST))
                        return false
                    }
                }
                // The scan runs lazily on the first matching call. compareAndSet lets only one
                // caller run it, and the cache lives in PackageStateHolder, so it is shared by
                // every instance. A caller that loses the race reads whatever the list holds at
                // that moment.
                if (PackageStateHolder.installedPackages.isEmpty()) {
                    if (PackageStateHolder.scanned.compareAndSet(false, true)) {
                        // The receiver is expected to be the PackageManager the app called.
                        // Packages named in excludedPackages are dropped before caching.
                        PackageStateHolder.installedPackages = OpenBrowserConfig.getInstalledPackages(apiCallInfo.thisOrClass as PackageManager).filterNot { it.packageName in excludedPackages }
                    }
                }
                // packageApiIds receive the package entries themselves, and appInfoApiIds receive
                // each cached package's ApplicationInfo.
                if (apiId in packageApiIds) {
                    entity.register(ApiResult(true, PackageStateHolder.installedPackages))
                } else if (apiId in appInfoApiIds) {
                    entity.register(ApiResult(true, PackageStateHolder.installedPackages.map { it.applicationInfo }))
                }
            }
            102900 -> {
                // Calls that have no Runtime receiver, no parameters or no first argument are left
                // untouched by returning true.
                val rt = apiCallInfo.thisOrClass as? Runtime ?: return true
                val params = apiCallInfo.parameters ?: return true
                // the first argument is the command, either a single string or an array of words
                val command = params.firstOrNull() ?: return true
                // A String is trimmed before matching, while an array is joined with single spaces
                // and not trimmed. For example arrayOf("pm", "list", "packages") becomes "pm list
                // packages", which matches, and " pm list package " matches after the trim.
                val match = when (command) {
                    is String -> (command as String).trim() in packageListCommands
                    is Array<*> -> command.joinToString(" ") in packageListCommands
                    else -> false
                }
                if (match) {
                    if (!isPackageFuseEnabled()) {
                        // With the package fuse off, the caller gets a process whose output is
                        // empty.
                        entity.register(ApiResult(true, ListProcess(emptyList())))
                        return false
                    }
                    if (PackageStateHolder.packageNames.isEmpty()) {
                        // Only the caller that flips scanning runs the real command. If
                        // execCommand gives no process, the call goes ahead unchanged.
                        if (PackageStateHolder.scanning.compareAndSet(false, true)) {
                            val process = OpenBrowserConfig.execCommand(rt, apiCallInfo.parameters ?: arrayOf<Any>())
                            if (process == null) {
                                return true
                            }
                            // Each output line has its first eight characters dropped before it is
                            // compared with excludedPackages. The kept lines are stored whole.
                            PackageStateHolder.packageNames = process.inputStream.bufferedReader().lineSequence().toMutableList().filterNot { it.substring(8) in excludedPackages }
                        }
                    }
                    entity.register(ApiResult(true, ListProcess(PackageStateHolder.packageNames)))
                    entity.register(PipelineNameData("AppListFuseSystem"))
                    return false
                }
                return true
            }
            else -> {
            }
        }

        return true
    }

    /**
     * Stands in for the real process. Its input stream gives the cached lines joined by the
     * platform line separator, with no trailing separator. Anything written to it is discarded,
     * the error stream is empty, and waitFor and exitValue always report 0.
     */
    class ListProcess(
        private val items: List<String>,
    ) : Process() {

        override fun getOutputStream(): OutputStream {
            return ByteArrayOutputStream()
        }

        override fun getInputStream(): InputStream {
            return ByteArrayInputStream(items.joinToString(System.lineSeparator()).toByteArray())
        }

        override fun getErrorStream(): InputStream {
            return ByteArrayInputStream(ByteArray(0))
        }

        override fun waitFor(): Int = 0

        override fun exitValue(): Int = 0

        override fun destroy() {
        }
    }

}
