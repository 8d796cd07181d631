/*
 * Runs when the debug-data fetch fails. The error is not inspected; it only triggers the log and
 * the fallback load.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import bolts.Task
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.service.base.BulletLogger

internal class DebugUrlFailureHandler(
        private val useForest: Boolean,
        private val kitView: LynxKitView,
        private val uri: Uri,
        private val url: String,
        private val lifeCycle: IBulletLifeCycle
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Falls back to loading the original url on the UI thread
        BulletLogger.printLog("${if (useForest) "Forest" else "RL"} failed to get initial data from debug url", subModule = "XLynxKit")
        // Uses the same uri, url and lifecycle as the debug path would have, but never sets
        // initial data.
        Task.call(DebugUrlLoadTask(kitView, uri, url, lifeCycle), Task.UI_THREAD_EXECUTOR)
    }
}
