/*
 * Defines idle-time video preload tasks and a singleton registry that holds them. Tasks sit in a
 * concurrent map keyed by source id, so adding a task whose id is already present replaces the
 * earlier one. Each add then calls every listener in the list synchronously on the caller's
 * thread. Blocks given to runOnIdle are appended to a copy-on-write list.
 */
package com.ss.android.ugc.aweme.video.preload.api

import android.util.Log
import com.ss.android.ugc.aweme.video.preload.PreloadType
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoUrlModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

interface IdlePreloader {
    /**
     * 新增预加载任务回调
     */
    interface IdlePreloadTaskListener {
        fun onTaskChanged(task: IdlePreloadTask)
    }

    /**
     * 预加载任务的状态
     */
    enum class State {
        // 任务等待发起中
        Waiting,
        // 任务已开始预加载
        Loading,
        // 任务预加载成功
        Success,
        // 任务预加载失败
        Failed,
        // 被取消
        Cancel
    }

    data class IdlePreloadTask(
        val model: SimVideoUrlModel,
        val size: Int = Int.MAX_VALUE,
        val type: PreloadType = PreloadType.NormalPreloadType,
        val enable: (model: SimVideoUrlModel) -> Boolean = { true },
        val listener: (task: IdlePreloadTask, state: State) -> Unit = { task, state ->
            Log.i("", "onStateChange: ${task.sourceId} -> $state")
        }
    ) {
        // A null source id becomes the empty string, so all tasks without an id share one map key
        // and replace each other.
        val sourceId: String
            get() = model.sourceId ?: ""

        // 只比较 model、size 和 type，回调不参与
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as IdlePreloadTask

            if (model != other.model) return false
            if (size != other.size) return false
            if (type != other.type) return false

            return true
        }

        // Type is left out here although equals compares it; tasks that differ only in type share
        // a hash, which the equals and hashCode contract allows.
        override fun hashCode(): Int {
            var result = model.hashCode()
            result = 31 * result + size
            return result
        }
    }

    fun getIdleTasks(): List<IdlePreloadTask>

    fun addIdleTask(task: IdlePreloadTask)

    object IdlePreloaderImpl : IdlePreloader, IIdlePreloadScheduler {

        private val dataMap = ConcurrentHashMap<String, IdlePreloadTask>()

        // Copy-on-write lets the notify loop iterate without locking while listeners are added or
        // removed.
        private val listeners = CopyOnWriteArrayList<IdlePreloadTaskListener>()

        private val idleBlocks = CopyOnWriteArrayList<() -> Unit>()

        override fun getIdleTasks(): List<IdlePreloadTask> {
            // Returns a copied list, so later adds do not change a list already handed out.
            return dataMap.values.toList()
        }

        // Stores the task by source id, then notifies listeners.
        override fun addIdleTask(model: IdlePreloadTask) {
            dataMap[model.sourceId] = model
            for (listener in listeners) {
                listener.onTaskChanged(model)
            }
        }

        override fun runOnIdle(block: () -> Unit) {
            idleBlocks.add(block)
        }
    }
}
