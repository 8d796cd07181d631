/*
 * Bundles the item callback and an optional main-thread executor for JediAsyncListDiffer; the
 * private constructor means instances come only from Builder.
 */
package com.bytedance.jedi.arch.ext.list.differ

import androidx.recyclerview.widget.DiffUtil
import com.bytedance.jedi.arch.concurrent.DefaultExecutors
import java.util.concurrent.Executor

class JediDifferConfig<T> private constructor(
        internal val diffCallback: DiffUtil.ItemCallback<T>,
        internal val mainThreadExecutor: Executor?) {
    /**
     * Each config instance invokes the DefaultExecutors factory once, when it is constructed.
     */
    internal val backgroundThreadExecutor: Executor = DefaultExecutors.backgroundExecutorFactory().invoke()

    class Builder<T>(private val mDiffCallback: DiffUtil.ItemCallback<T>) {
        private var executor: Executor? = null

        // Stored as the config's main-thread executor, not its background executor.
        fun setExecutor(executor: Executor): Builder<T> {
            this.executor = executor
            return this
        }


        fun build(): JediDifferConfig<T> {
            return JediDifferConfig(mDiffCallback, executor)
        }
    }
}
