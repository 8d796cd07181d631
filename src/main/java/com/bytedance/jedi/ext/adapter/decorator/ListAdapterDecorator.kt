/*
 * Builder for list adapter decorators that holds an optional list middleware and supplies the
 * error-retry action. By default, retry refreshes that middleware. The nested error-view creator
 * builds an error view holder whose retry action goes through onErrorRetry, so it uses whichever
 * retry callback is current when it runs.
 */
package com.bytedance.jedi.ext.adapter.decorator

import android.view.ViewGroup
import com.bytedance.jedi.arch.IReceiver
import com.bytedance.jedi.arch.ext.list.ListMiddleware

/**
 * JediAdapter适配器
 */
open class ListAdapterDecorator<T : Any, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>: 
    JediAdapterDecoratorBuilder<T, DEC, RECEIVER, ListAdapterDecorator<T, DEC, RECEIVER>>() {
    
    /**
     * Stays null until it is set. While it is null, the default retry does nothing, because
     * refresh is reached through a safe call.
     */
    protected var middleware: ListMiddleware<*, T, *>? = null

    /**
     * Defaults to refreshing the middleware.
     */
    private var retryCallback: () -> Unit = MiddlewareLoadAction(this)

    /**
     * This getter reads retryCallback on every access instead of caching it, so callers always get
     * the current callback.
     */
    override val onErrorRetry: () -> Unit
    get() = retryCallback

    // Nested so that it can reach the protected middleware
    private class MiddlewareLoadAction<T : Any, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>(
        private val owner: ListAdapterDecorator<T, DEC, RECEIVER>
    ): () -> Unit {
        
        override fun invoke() {
            owner.middleware?.refresh()
        }
    }

    // Nested so that it can reach the protected retry callback
    private class ErrorViewCreator<T : Any, DEC : JediAdapterDecorator<T>, RECEIVER: IReceiver>(
        private val owner: ListAdapterDecorator<T, DEC, RECEIVER>
    ): (ViewGroup) -> ErrorRetryViewHolder {
        
        /**
         * The retry lambda calls onErrorRetry only when it runs, not when the holder is built.
         */
        override fun invoke(parent: ViewGroup): ErrorRetryViewHolder {
            return owner.viewHolderFactory(parent) { owner.onErrorRetry() }
        }
    }
}
