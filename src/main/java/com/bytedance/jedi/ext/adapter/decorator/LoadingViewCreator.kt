/*
 * Builds a load-state view for a parent by calling the supplied creator. It passes a load-more
 * action that asks the owner's decorator to retry loading more.
 */
package com.bytedance.jedi.ext.adapter.decorator

import android.view.ViewGroup
import com.bytedance.jedi.arch.IReceiver

private class LoadingViewCreator<T, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>(
    private val loadingCreator: (parent: ViewGroup, loadMore: () -> Unit) -> LoadStateDecorator,
    private val owner: ListAdapterDecorator<T, DEC, RECEIVER>
): (ViewGroup) -> LoadStateDecorator {
    
    override fun invoke(parent: ViewGroup): LoadStateDecorator {
        // The decorator is looked up on the owner each time the action runs, not when the view is
        // created.
        return loadingCreator(parent) { owner.decorator.retryLoadMore() }
    }
}
