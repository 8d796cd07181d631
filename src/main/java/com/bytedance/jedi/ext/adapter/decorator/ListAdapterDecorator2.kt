/*
 * Provides the default error-retry behaviour for a list decorator builder: retrying refreshes the
 * list view model, if one is set.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver
import com.bytedance.jedi.arch.ext.list.ListViewModel

open class ListAdapterDecorator2<T : Any, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver> : JediAdapterDecoratorBuilder<T, DEC, RECEIVER, ListAdapterDecorator2<T, DEC, RECEIVER>>() {

    protected var viewModel: ListViewModel<T, *, *>? = null

    /**
     * viewModel is read when the action runs, so with no model set a retry does nothing.
     */
    private var retryAction: () -> Unit = { viewModel?.refresh() }

    override val onErrorRetry: () -> Unit
        get() = retryAction

}
