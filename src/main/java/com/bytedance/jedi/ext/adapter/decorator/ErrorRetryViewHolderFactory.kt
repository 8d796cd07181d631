/*
 * Builds the error-retry view holder for a parent view group through the owner's
 * viewHolderFactory.
 */
package com.bytedance.jedi.ext.adapter.decorator

import android.view.ViewGroup
import com.bytedance.jedi.arch.IReceiver

internal class ErrorRetryViewHolderFactory<T, DEC : JediAdapterDecorator<T>, RECEIVER : IReceiver>(
    private val owner: ListAdapterDecorator2<T, DEC, RECEIVER>
) : Function1<ViewGroup, ErrorRetryViewHolder> {
    override fun invoke(it: ViewGroup): ErrorRetryViewHolder {
        // owner.onErrorRetry is read when retry runs, not when the holder is built.
        return owner.viewHolderFactory(it, { owner.onErrorRetry.invoke() })
    }
}
