/*
 * Serves as the entry point for blank-screen detection. start saves the config and a weak context
 * in BlankConfigHolder and sets the initialized flag. After that, register builds or reuses one
 * BlankTaskController per view, keyed by the view's hashCode. Each newly built controller gets a
 * lifecycle observer. On pause it triggers a BACK run when isBackDetect is set, and on destroy it
 * removes the map entry and stops the controller with StopType.BACK.
 */
package com.bytedance.ls.sdk.blank

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.ls.sdk.blank.core.BlankConfigHolder
import com.bytedance.ls.sdk.blank.core.BlankDetectTaskManager
import com.bytedance.ls.sdk.blank.core.BlankTaskController
import java.lang.ref.WeakReference

object BlankManager {
    /**
     * Keyed by View.hashCode(), so two views with equal hash codes share one entry.
     */
    private val taskMap = mutableMapOf<Int, BlankTaskController>()

    private var initialized: Boolean = false

    /**
     * This must run before register, which returns null until it has run. Only a weak
     * reference to the context is kept.
     */
    fun start(context: Context, config: BlankConfig) {
        initialized = true
        BlankConfigHolder.config = config
        BlankConfigHolder.contextRef = WeakReference(context)
        if (config.debug){
            LevelLogger.setLogLevel(3)
        }
    }

    fun register(
        lifecycleOwner: LifecycleOwner,
        pageType: PageType,
        view: View,
        schema: String,
        sourcePage: Int
    ): BlankTaskController? {
        if (initialized && BlankConfigHolder.config.enable) {

            val nextrue = view.hashCode();
            var blankTaskController = taskMap.get(nextrue);
            // A live controller is returned again as it is. Only a missing or STOP controller is
            // replaced, and its new task state comes from this call's schema and sourcePage.
            if (blankTaskController == null || blankTaskController.getStatus() == TaskStatus.STOP) {
                blankTaskController = BlankDetectTaskManager(view, pageType)
                blankTaskController.setTaskState(schema, sourcePage)
                // Runs only when a controller is built, so registering a live view again adds no
                // extra observer.
                observeLifecycle(lifecycleOwner, view)
                taskMap.put(nextrue, blankTaskController)
            }
            return blankTaskController
        }
        // Returned when start has not run or the config has enable set to false.
        return null
    }

    private fun observeLifecycle(lifecycleOwner: LifecycleOwner, view: View) {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                LevelLogger.d("WebViewLifeCycleWrapper", "onPause .....")
                if (BlankConfigHolder.config.isBackDetect) {
                    // Looks the view up again at pause time, so the event reaches whichever
                    // controller is current for it.
                    val blankTaskController = taskMap.get(view.hashCode())
                    blankTaskController?.triggerTask(TriggerType.BACK)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                LevelLogger.d("WebViewLifeCycleWrapper", "onDestroy .....")
                // This removes the entry before stopping the controller, so a later
                // register call for this view builds a new one.
                val blankTaskController = taskMap.remove(view.hashCode())
                blankTaskController?.stopTask(StopType.BACK)
            }
        })
    }
}
