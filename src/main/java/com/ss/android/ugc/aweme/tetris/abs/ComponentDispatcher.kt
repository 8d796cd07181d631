/*
 * Routes a state value to every dispatcher that declares it. Matching entries are gathered in
 * dispatcher order, passed through any processors, and then bound one at a time. When a callback
 * is set, each bind is handed to it as a lambda rather than run directly. DispatchTask runs this
 * path asynchronously. SyncDispatchAction binds a list that was collected earlier.
 */
package com.ss.android.ugc.aweme.tetris.abs

import android.os.Bundle
import com.ss.android.ugc.aweme.tetris.State
import com.ss.android.ugc.aweme.tetris.StateInfo
import com.ss.android.ugc.aweme.tetris.dispatch.TetrisCallback
import com.ss.android.ugc.aweme.tetris.dispatch.TetrisDispatcher
import com.ss.android.ugc.aweme.tetris.dispatch.TetrisExtra
import com.ss.android.ugc.aweme.tetris.dispatch.TetrisTag

internal abstract class ComponentDispatcher<T>(private val components: List<TetrisDispatcher<T>>) {
    /**
     * 对某次传递的[State]进行筛选或者改写
     */
    private var stateFilters: List<TetrisProcessor<T>>? = null
    /**
     * The current state of this dispatcher, handed to the callback alongside every new state.
     */
    var state: Any? = null
        private set

    /**
     * Volatile so that a DispatchTask running on a worker thread reads the latest value when it
     * makes its one check at the start.
     */
    @Volatile
    private var destroyed = false

    /**
     * 统一处理相关的[State]切换
     */
    var stateProvider: TetrisCallback<T>? = null
        private set

    @Suppress("UNCHECKED_CAST")
    private fun collectStateInfos(
            state: T,
            isAsync: Boolean
    ): List<ComponentStateInfo<T>> {
        // This is a var because each processor's output replaces the whole list.
        var statesToDispatch: MutableList<ComponentStateInfo<T>> = ArrayList()
        // Matching states are gathered per dispatcher in components order, so dispatch order
        // follows that order. A dispatcher with null items adds nothing.
        components.forEach { dispatcher ->
            val supportStates = dispatcher.items
            // async dispatch only keeps async states, unless the dispatcher is tagged
            val componentStates: MutableList<StateInfo<T>>? =
                    supportStates?.filterTo(
                            ArrayList()
                    ) {
                        (it.state as T) == state && (!isAsync || dispatcher is TetrisTag || it.async)
                    }
            // Each match keeps a reference to its dispatcher, so binding knows its target.
            val componentStateInfos = componentStates?.map { ComponentStateInfo(it, dispatcher) }
            componentStateInfos?.let {
                statesToDispatch.addAll(it)
            }
        }
        stateFilters?.also { filters ->
            if (filters.isNotEmpty()) {
                // A processor applies when its value is null, State.NULL or equal to the state.
                // For example, given processors keyed to null and to another state, only the first
                // runs for state S.
                filters
                        .filter { it.value == null || it.value == state || it.value == State.NULL }
                        .forEach {
                            // Processors run in list order, and each one receives the previous
                            // one's result.
                            statesToDispatch = it.process(statesToDispatch, state).toMutableList()
                        }
            }
        }
        return statesToDispatch
    }

    @Suppress("UNCHECKED_CAST")
    private fun dispatchComponents(
            componentStateInfos: List<ComponentStateInfo<T>>,
            state: T,
            isAsync: Boolean,
            bundle: Bundle?,
            model: TetrisExtra?
    ) {
        // Binds in the collected order and passes each entry's index, so the dispatcher knows
        // which of its items matched.
        componentStateInfos.forEach {
            if (stateProvider != null) {
                // The bind happens only if the callback invokes this lambda.
                stateProvider?.dispatch(it, state, isAsync, this.state) {
                    it.component.bind(it.stateInfo.index, state, bundle, model, isAsync)
                }
            } else {
                it.component.bind(it.stateInfo.index, state, bundle, model, isAsync)
            }
        }
    }

    class DispatchTask<T>(
            private val dispatcher: ComponentDispatcher<T>,
            private val state: T,
            private val bundle: Bundle?,
            private val model: TetrisExtra?
    ) : Runnable {
        override fun run() {
            // Destruction is checked only here, so it does not stop a run that has already
            // started.
            if (dispatcher.destroyed) return
            val componentStateInfos = try {
                dispatcher.collectStateInfos(
                        state,
                        true
                )
            } catch (e: Throwable) {
                // If collection fails, this dispatch is dropped silently and nothing is bound.
                return
            }
            if (dispatcher.stateProvider != null) {
                // The callback sees the whole batch first, then sees each item again through
                // dispatch.
                dispatcher.stateProvider?.dispatchAll(
                        componentStateInfos,
                        state,
                        true,
                        dispatcher.state
                ) {
                    dispatcher.dispatchComponents(componentStateInfos, state, true, bundle, model)
                }
            } else {
                dispatcher.dispatchComponents(componentStateInfos, state, true, bundle, model)
            }
        }
    }

    /**
     * Declared inner so it can reach the enclosing dispatcher's private binding. It binds a
     * precollected list with isAsync set to false.
     */
    private inner class SyncDispatchAction(
        private val componentStateInfos: List<ComponentStateInfo<T>>,
        private val syncState: T,
        private val bundle: Bundle?,
        private val model: TetrisExtra?
    ) : () -> Unit {
        override fun invoke() {
            dispatchComponents(componentStateInfos, syncState, false, bundle, model)
        }
    }
}
