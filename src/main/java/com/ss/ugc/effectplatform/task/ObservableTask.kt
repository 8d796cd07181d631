/*
 * Holds one TaskListener in a SharedReference and forwards each notify call to it, passing on the
 * task given as the argument; with no listener set these calls do nothing. The cancelled flag is
 * only recorded and read, and no notify method checks it.
 */
package com.ss.ugc.effectplatform.task

import belvanex.foundation.concurrent.SharedReference
import com.ss.ugc.effectplatform.model.ExceptionResult

open class ObservableTask<T> {
    private val listenerRef = SharedReference<TaskListener<T>>(null)
    private var cancelled = false

    open fun onStart() {

    }

    fun notifyStart(syncTask: ObservableTask<T>) {
        listenerRef.get()?.onStart(syncTask)
    }

    fun notifyCancel(syncTask: ObservableTask<T>) {
        listenerRef.get()?.onCancel(syncTask)
    }

    open fun notifySuccess(syncTask: ObservableTask<T>, value: T) {
        listenerRef.get()?.onSuccess(syncTask, value)
    }

    /**
     * @param syncTask 当前任务自身所属的 Task
     */
    open fun notifyError(syncTask: ObservableTask<T>, e: ExceptionResult) {
        listenerRef.get()?.onError(syncTask, e)
    }

    open fun notifyProgress(syncTask: ObservableTask<T>, progressType: Int, progress: Long) {
        listenerRef.get()?.onProgress(syncTask, progressType, progress)
    }

    /**
     * Replaces any earlier listener, so only the latest one receives later notifications.
     */
    fun setListener(listener: TaskListener<T>) {
        this.listenerRef.set(listener)
    }

    fun cancel() {
        this.cancelled = true
    }

    fun isCancelled(): Boolean {
        return cancelled
    }


}
