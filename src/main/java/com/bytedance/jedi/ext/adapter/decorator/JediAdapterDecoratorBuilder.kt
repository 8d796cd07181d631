/*
 * Abstract base for builders that gather the parts of an adapter decorator, including view and
 * list callbacks, lifecycle hooks, the adapter and a subscriber, as nullable state. Each property
 * starts null and has a private setter, so only this class can assign it while subclasses only
 * read it.
 */
package com.bytedance.jedi.ext.adapter.decorator

import android.view.ViewGroup
import com.bytedance.jedi.arch.IReceiver
import com.bytedance.jedi.arch.ISubscriber
import com.bytedance.jedi.arch.ext.list.ListListener
import com.bytedance.jedi.ext.adapter.DiffableRawAdapter

/**
 * SELF must be this builder's own subtype, so the class can refer to its concrete builder type.
 */
abstract class JediAdapterDecoratorBuilder<
    T: Any,
    DEC: JediAdapterDecorator<T>,
    RECEIVER: IReceiver,
    SELF: JediAdapterDecoratorBuilder<T, DEC, RECEIVER, SELF>
    > {
    /**
     * Subclasses provide the retry action, whose type matches a load-state factory's retry
     * argument.
     */
    protected abstract val onErrorRetry: () -> Unit

    // Builds the load-state view from its parent and a retry callback
    protected var loadStateDecoratorFactory: ((ViewGroup, () -> Unit) -> LoadStateDecorator)? = null
        private set

    protected var listListener: ListListener<T, RECEIVER>? = null
        private set

    protected var secondaryListListener: ListListener<T, RECEIVER>? = null
        private set

    protected var onAttach: ((RECEIVER, Boolean) -> Unit)? = null
        private set

    protected var onDetach: ((RECEIVER, Boolean) -> Unit)? = null
        private set

    protected var onReceiverDispose: ((RECEIVER) -> Unit)? = null
        private set

    protected var adapter: DiffableRawAdapter<T, *, *>? = null
        private set

    protected var decorator: DEC? = null
        private set

    protected var subscriber: ISubscriber<RECEIVER>? = null
        private set
}
