/*
 * A (P1) -> Unit class built with a subscription config, view model, state mapper and lifecycle
 * owner; invoke forwards each value directly to the wrapped subscriber, so it stands in for a
 * plain callback.
 */
package com.bytedance.jedi.arch.internal

import androidx.lifecycle.LifecycleOwner
import com.bytedance.jedi.arch.JediViewModel
import com.bytedance.jedi.arch.State
import com.bytedance.jedi.arch.SubscriptionConfig

class SelectMappedSubscriber25<P1, S : State, RET>(
        private val config: SubscriptionConfig<*>,
        private val model: JediViewModel<S>,
        private val mapper: (S) -> RET,
        private val owner: LifecycleOwner?,
        private val subscriber: (P1) -> Unit
) : (P1) -> Unit {
    override fun invoke(ret: P1) {
        subscriber(ret)
    }
}
