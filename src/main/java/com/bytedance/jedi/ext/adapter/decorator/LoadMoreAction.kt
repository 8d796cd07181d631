/*
 * Turns a list view model into a no-argument action that calls its loadMore.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.ext.list.ListViewModel

internal class LoadMoreAction(private val model: ListViewModel<*, *, *>) : Function0<Unit> {

    override fun invoke() {
        model.loadMore()
    }

}
