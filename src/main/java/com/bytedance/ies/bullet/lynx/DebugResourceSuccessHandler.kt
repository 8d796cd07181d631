/*
 * Handles a successful debug-resource fetch. When the resource gives an input stream, it logs
 * success and schedules a DebugResourceReadTask on the UI thread, which applies the data and loads
 * the uri. useForest only chooses the log prefix.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import bolts.Task
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.bullet.service.base.ResourceInfo

internal class DebugResourceSuccessHandler(
        private val useForest: Boolean,
        private val kitView: LynxKitView,
        private val uri: Uri,
        private val url: String,
        private val lifeCycle: IBulletLifeCycle
) : (ResourceInfo) -> Unit {
    override fun invoke(resourceInfo: ResourceInfo) {
        // A null stream ends the call quietly: nothing is logged and no load is scheduled.
        resourceInfo.provideInputStream()?.let { stream ->
            try {
                BulletLogger.printLog("${if (useForest) "Forest" else "RL"} get initial data from debug url success", subModule = "XLynxKit")
                // Errors thrown inside the task are captured in the returned Task, which is
                // discarded, so the catch below does not see them.
                Task.call(
                        DebugResourceReadTask(kitView, stream, uri, url, lifeCycle),
                        Task.UI_THREAD_EXECUTOR
                )
            } catch (error: Throwable) {
                // Reached only if logging or scheduling throws itself.
                BulletLogger.printLog("${if (useForest) "Forest" else "RL"} failed to get initial data from debug url", subModule = "XLynxKit")
            }
        }
    }
}
