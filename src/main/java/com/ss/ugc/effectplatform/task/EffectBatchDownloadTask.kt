/*
 * Downloads a batch of effects, running at most five at a time, and reports one result for the
 * whole batch. The constructor removes duplicates and queues the remaining effects.
 * scheduleDownloads fills the free slots, and each download's callback frees its slot, records the
 * outcome and calls scheduleDownloads again. When the queue is empty and every unique effect has
 * either succeeded or failed, the listener registered under taskFlag is told once on the executor
 * and then removed.
 */
package com.ss.ugc.effectplatform.task

import belvanex.foundation.collections.ThreadSafeList
import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.listener.EffectCallback
import com.ss.ugc.effectplatform.listener.EffectDownloadListener
import com.ss.ugc.effectplatform.model.Effect
import com.ss.ugc.effectplatform.model.EffectDownloadOptions
import com.ss.ugc.effectplatform.model.EffectException
import com.ss.ugc.effectplatform.model.EffectKeyUtil
import com.ss.ugc.effectplatform.util.TaskUtil

/**
* 限制5的并发
*/
class EffectBatchDownloadTask(private val effectConfig: EffectConfig, private val effectList: List<Effect>, private val taskFlag: String, private val callback: EffectDownloadOptions?) : BaseTask(taskFlag, effectConfig.fileManager) {

    /**
     * Holds effectList with duplicates removed by EffectKeyUtil unique key, keeping the first
     * occurrence. Its size is the total that downloaded plus failed effects must reach before a
     * result is reported.
     */
    private val uniqueEffects: ThreadSafeList<Effect> = ThreadSafeList(true)
    /**
     * Holds effects not yet started; scheduleDownloads always takes them from the front.
     */
    private val waitingQueue: ThreadSafeList<Effect> = ThreadSafeList(true)
    /**
     * Holds the ids of downloads in flight, and its size limits how many new downloads start. It
     * is keyed by effect.id, not by the unique key used for deduplication.
     */
    private val loadingIds: ThreadSafeList<String> = ThreadSafeList(true)
    private val downloadedEffects: ThreadSafeList<Effect> = ThreadSafeList(true)
    /**
     * Pairs each failed effect with its exception; the first entry's exception is the one
     * reported.
     */
    private val failedEffects: ThreadSafeList<Pair<Effect, EffectException>> = ThreadSafeList(true)

    companion object {
        const val MAX_CAPACITY = 5
    }

    /**
     * Keeps input order. For example, [A, B, A'] where A and A' share a key gives [A, B] in both
     * lists.
     */
    init {
        val mergedIds: MutableSet<String> = HashSet()
        for (effect in effectList) {
            val key = EffectKeyUtil.getUniqueKey(effect)
            if (!mergedIds.contains(key)) {
                uniqueEffects.add(effect)
                mergedIds.add(key)
            }
        }
        waitingQueue.addAll(uniqueEffects)
    }

    override fun doRun() {
        // When the input is empty, the batch finishes at once with an empty success list.
        if (waitingQueue.isEmpty()) {
            notifyDownloaded(ArrayList())
            return
        }
        scheduleDownloads()
    }

    override fun doCancel() {

    }

    /**
     * Runs once from doRun and again after each download finishes, so it both fills free slots and
     * checks whether the batch is complete.
     */
    private fun scheduleDownloads() {
        if (!waitingQueue.isEmpty()) {
            // 处于正在下载中的数量不能超过this.MAX_CAPACITY
            if (loadingIds.count() < MAX_CAPACITY) {
                // For example, with 2 downloads in flight, 3 more are started, or fewer if the
                // queue runs out.
                val batchSize = MAX_CAPACITY - loadingIds.count()
                var count: Int = 0
                while (count < batchSize) {
                    if (waitingQueue.isEmpty())
                        break
                    // The lock from TaskLocks makes removal from the queue one step at a time. The
                    // emptiness check inside the lock covers the case where another caller took
                    // the last item after the loop's check.
                    val lock = TaskLocks.getLock()
                    lock.lock()
                    try {
                        val effect = waitingQueue.takeIf { it.isNotEmpty() }?.removeAt(0)
                        effect?.let {
                            downloadEffect(it)
                            count++
                        }
                    } finally {
                        lock.unlock()
                    }
                }
            }
        } else {
            // The batch is complete only when every unique effect is in one of the two result
            // lists. A callback with a null effect adds to neither list.
            if (downloadedEffects.count() + failedEffects.count() == uniqueEffects.count()) {
                if (downloadedEffects.count() == uniqueEffects.count()) {
                    // On full success, the original effectList is reported with its duplicates,
                    // not downloadedEffects.
                    notifyDownloaded(effectList)
                } else {
                    val list: List<Effect>
                    list = failedEffects.map { it.first }
                    val firstError = failedEffects.firstOrNull()?.second ?: EffectException(10002)
                    notifyFailed(list, firstError)
                }
            }
        }

    }


    private fun downloadEffect(effect: Effect) {
        // The id is marked as loading before the task is submitted, so the slot is already counted
        // when a callback removes it.
        loadingIds.add(effect.id)
        // Each download gets its own key. The per-effect callback is registered with fileManager
        // under that key, and the same key is passed to EffectDownloadTask.
        val downloadListenerKey = TaskUtil.generateTaskId()
        val downloadListener = object : EffectCallback {

            override fun onStart(effect: Effect?) {

            }
            // Success and failure both free the slot, record the result and call
            // scheduleDownloads, which starts the next waiting effect or, once the queue is empty,
            // checks for completion.
            override fun onSuccess(effect: Effect?) {
                effect?.let {
                    loadingIds.remove(it.id)
                    downloadedEffects.add(it)
                }
                scheduleDownloads()
            }

            override fun onProgress(effect: Effect?, progress: Int, total: Long) {

            }

            override fun onFailed(effect: Effect?, exception: EffectException) {
                effect?.let {
                    loadingIds.remove(it.id)
                    failedEffects.add(Pair(it, exception))
                }
                scheduleDownloads()
            }
        }
        effectConfig.fileManager.registerListener(downloadListenerKey, downloadListener)
        val task = EffectDownloadTask(effect, effectConfig, downloadListenerKey, callback)
        effectConfig.taskManager?.submit(task)
    }

    /**
     * Finds the batch listener under taskFlag, calls it on the executor, then removes it so it is
     * used only once.
     */
    fun notifyDownloaded(downloadedEffectList: List<Effect>) {
        runOnExecutor {
            val serialNotifier: EffectDownloadListener<List<Effect>>? = effectConfig.fileManager.getListener(taskFlag)
            serialNotifier?.onSuccess(downloadedEffectList)
            effectConfig.fileManager.removeListener(taskFlag)
        }

    }

    fun notifyFailed(failedList: List<Effect>, e: EffectException) {

        // An empty failure list sends no notification.
        if (failedList.isEmpty()) {
            return
        }
        runOnExecutor {
            val serialNotifier: EffectDownloadListener<List<Effect>>? = effectConfig.fileManager.getListener(taskFlag)
            serialNotifier?.onFailed(effectList, e)
            effectConfig.fileManager.removeListener(taskFlag)
        }
    }
}
