/*
 * A callable action that asks the wrapped list middleware to load more each time it is invoked.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.ext.list.ListMiddleware

private class MiddlewareReloadAction(
    private val middleware: ListMiddleware<*, *, *>
): () -> Unit {
    override fun invoke() {
        middleware.loadMore()
    }
}
