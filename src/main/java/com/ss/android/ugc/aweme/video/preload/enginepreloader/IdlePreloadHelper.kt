/*
 * Runs background idle preloads one at a time from tasks supplied by the scheduler, and stops them
 * when foreground work resumes. onPreloadIdle rebuilds the pending set, skipping models already
 * done, and starts the first enabled task through the shared preload manager. onPreloadEnd reports
 * the outcome to the task's listener, hands the task back to the scheduler, records successes in
 * doneMap, and picks the next task while the loading flag is still set. onBusy cancels pending
 * models and clears that flag, which ends the chain.
 */
package com.ss.android.ugc.aweme.video.preload.enginepreloader

import android.util.Log
import com.ss.android.ugc.aweme.video.preload.VideoPreloadManagerHolder
import com.ss.android.ugc.aweme.video.preload.PreloadType
import com.ss.android.ugc.aweme.video.preload.api.IIdlePreloadScheduler
import com.ss.android.ugc.aweme.video.preload.api.IdlePreloader
import com.ss.android.ugc.aweme.video.preload.api.IdlePreloader.IdlePreloadTask
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoUrlModel
import java.util.concurrent.ConcurrentHashMap

class IdlePreloadHelper(private val taskProvider: IIdlePreloadScheduler?) : PreloadCallback {

    /**
     * Pending idle tasks keyed by model, rebuilt from the scheduler on every pick.
     */
    private val loadingMap = ConcurrentHashMap<SimVideoUrlModel, IdlePreloadTask>()
    /**
     * Tasks that finished successfully, so later rebuilds skip them and isIdlePreload still claims
     * their callbacks.
     */
    private val doneMap = ConcurrentHashMap<SimVideoUrlModel, IdlePreloadTask>()
    /**
     * True while an idle chain is running; it stops startIdleDownload from starting a second
     * chain.
     */
    private var loading = false

    fun isIdlePreload(model: SimVideoUrlModel): Boolean {
        val isFromIdleLoading = loadingMap.containsKey(model)
        val isFromIdleDone = doneMap.containsKey(model)
        val isFromIdle = isFromIdleLoading || isFromIdleDone
        if (isFromIdle) {
            Log.i(TAG, "IdlePreloadHelper.isIdlePreload: isFromIdleLoading = $isFromIdleLoading , isFromIdleDone = $isFromIdleDone")
        }
        return isFromIdle
    }

    fun onBusy() {
        stopIdleDownload()
    }

    fun onPreloadIdle() {
        Log.i(TAG, "IdlePreloadHelper.onPreloadIdle")
        startIdleDownload()
    }

    override fun onPreloadStart(model: SimVideoUrlModel, size: Int) {
        Log.i(TAG, "IdlePreloadHelper.onPreloadStart: ${model.sourceId}, $size")
    }

    override fun onPreloadEnd(model: SimVideoUrlModel, reason: EndReason) {
        // A model missing from loadingMap, for example one already in doneMap, gets a placeholder
        // task with size -1.
        var task = loadingMap.remove(model) ?: IdlePreloadTask(model, -1)
        // Any outcome other than Success is reported with size -1.
        if (reason != EndReason.Success) {
            task = task.copy(size = -1)
        }
        Log.i(TAG, "IdlePreloadHelper.onPreloadEnd: ${model.sourceId} -> $reason")
        val state = when (reason) {
            EndReason.Success -> IdlePreloader.State.Success
            EndReason.Cancel -> IdlePreloader.State.Cancel
            EndReason.Failed -> IdlePreloader.State.Failed
        }
        task.listener(task, state)
        // The task goes back to the scheduler whatever the outcome.
        taskProvider?.addIdleTask(task)
        if (state == IdlePreloader.State.Success) {
            markIdleDone(task)
        }
        // Each end chains the next pick while still idle, so idle downloads run one at a time.
        if (loading) {
            preloadNext()
        }
    }

    private fun updateIdleMap() {
        loadingMap.clear()
        val idleTasks = taskProvider?.idleTasks ?: emptyList()
        idleTasks.forEach {
            // Done models are left out, so a task succeeds at most once per helper.
            if (!doneMap.containsKey(it.model)) {
                loadingMap[it.model] = it
            }
        }
        Log.i(TAG, "IdlePreloadHelper.updateIdleMap: ${idleTasks.size} -> ${loadingMap.size}")
    }

    private fun markIdleDone(task: IdlePreloadTask) {
        // The stored copy drops the caller's enable check and listener.
        doneMap[task.model] = task.copy(enable = { true }, listener = { _, _ -> })
    }

    private fun startIdleDownload() {
        Log.i(TAG, "IdlePreloadHelper.startIdleDownload: loading = $loading")
        // Does nothing if a chain is already running, because that chain continues from
        // onPreloadEnd.
        if (!loading) {
            preloadNext()
        }
    }

    private fun stopIdleDownload() {
        Log.i(TAG, "IdlePreloadHelper.stopIdleDownload")
        // Cancels every pending model, not only the running one, because the running task is not
        // tracked separately.
        loadingMap.forEach { task ->
            VideoPreloadManagerHolder.preloadManager.cancelPreload(task.key)
        }
        loading = false
    }

    private fun preloadNext() {
        Log.i(TAG, "IdlePreloadHelper.preloadNext")
        // Refreshing first picks up tasks the scheduler added or dropped since the last pick.
        updateIdleMap()
        var nextIdleTask: IdlePreloadTask? = null
        // Pick the first enabled task
        for (task in loadingMap.values) {
            val enable = task.enable(task.model)
            Log.i(TAG, "IdlePreloadHelper.preloadNext: ${task.model.sourceId} -> $enable")
            if (enable) {
                nextIdleTask = task
                break
            }
        }
        if (nextIdleTask != null) {
            nextIdleTask!!.apply {
                Log.i(TAG, "IdlePreloadHelper.preloadNext: ${model.sourceId} -> $size")
                VideoPreloadManagerHolder.preloadManager.preload(
                    model, size, PreloadType.GHousePreloadType
                )
                listener(this, IdlePreloader.State.Loading)
                loading = true
            }
        } else {
            // With no enabled task left, the chain ends until the next idle signal.
            loading = false
        }
        Log.i(TAG, "IdlePreloadHelper.preloadNext: $loading")
    }

    private companion object {
        const val TAG = "IdlePreloader"
    }
}
