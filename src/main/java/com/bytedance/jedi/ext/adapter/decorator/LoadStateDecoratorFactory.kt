/*
 * Creates the load-state decorator for a parent view group with the supplied creator, linking its
 * action to the owner.
 */
package com.bytedance.jedi.ext.adapter.decorator

import android.view.ViewGroup
import com.bytedance.jedi.arch.IReceiver

internal class LoadStateDecoratorFactory<T, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver>(
    private val loadingCreator: (ViewGroup, () -> Unit) -> LoadStateDecorator,
    private val owner: ListAdapterDecorator2<T, DEC, RECEIVER>
) : Function1<ViewGroup, LoadStateDecorator> {
    override fun invoke(it: ViewGroup): LoadStateDecorator {
        // owner.decorator is looked up when the action runs, not when the view is created.
        return loadingCreator(it, { owner.decorator.onLoadingAction() })
    }
}
