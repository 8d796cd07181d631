/*
 * Forwards BlankCallback reports from a WebView page to an optional task controller. When the
 * controller is null, each method only logs or does nothing.
 */
package com.bytedance.ls.sdk.blank

import android.webkit.WebView
import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.ls.sdk.blank.core.BlankTaskController

class WebViewCallbackWrapper(private val webview: WebView, private val taskController: BlankTaskController?) : BlankCallback {
    companion object {}

    override fun report(url: String?) {
        LevelLogger.d("WebViewLifeCycleWrapper", "onLoadStart .....")
        if (taskController != null) {
            // Stores the reported url as the task's schema, always with source page 0.
            taskController.setTaskState(url, 0)
            return
        }
    }

    override fun reportFailure(url: String?) {
        LevelLogger.d("WebViewLifeCycleWrapper", "onLoadSuccess .....")
        taskController?.triggerTask(TriggerType.FINISH)
        // The FINISH trigger runs before executeTask receives the finish label.
        taskController?.executeTask("finish")
    }
    override fun reportWithValue(url: String?, errorMessage: String?) {
        // Only the fixed label reaches the controller, and url and errorMessage are not passed on.
        taskController?.executeTask("error")
    }
}
