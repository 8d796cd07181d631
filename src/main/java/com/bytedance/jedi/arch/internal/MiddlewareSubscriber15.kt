/*
 * A (PROP) -> Unit class built with a view model, lifecycle owner, and uniqueOnly and force flags;
 * invoke forwards each value directly to the wrapped subscriber.
 */
package com.bytedance.jedi.arch.internal

import androidx.lifecycle.LifecycleOwner
import com.bytedance.jedi.arch.JediViewModel
import com.bytedance.jedi.arch.State

class MiddlewareSubscriber15<PROP, S : State>(
        private val model: JediViewModel<S>,
        private val owner: LifecycleOwner?,
        private val uniqueOnly: Boolean,
        private val force: Boolean,
        private val subscriber: (PROP) -> Unit
) : (PROP) -> Unit {
    override fun invoke(ret: PROP) {
        subscriber(ret)
    }
}
