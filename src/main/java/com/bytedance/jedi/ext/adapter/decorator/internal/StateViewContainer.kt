/*
 * Caches child views by id so subclasses can toggle them. Only views cached through findView or
 * bindViews are ever shown or hidden.
 */
package com.bytedance.jedi.ext.adapter.decorator.internal

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes

/**
 * 保存View的状态, 支持按id显示或者隐藏所有的View
 */
internal abstract class StateViewContainer {

    private val views: SparseArray<View> = SparseArray()

    @Suppress("UNCHECKED_CAST")
    protected fun <T: View> findView(id: Int, content: View): T {
        // The cache is keyed by id alone, so a later content view with the same id gets the first
        // cached view back.
        var view = views.get(id) as? T
        if (view == null) {
            view = content.findViewById(id)
            views.put(id, view)
        }
        return view as T
    }

    protected fun bindViews(content: View, @IdRes vararg id: Int) {
        for (i in id) {
            findView<View>(i, content)
        }
    }

    /**
     * An id that was never cached sets every cached view to GONE.
     */
    protected fun showOnly(id: Int) {
        for (i in 0 until views.size()) {
            val key = views.keyAt(i)
            val view = views.valueAt(i)
            view.visibility = if (key == id) View.VISIBLE else View.GONE
        }
    }

    protected fun hideAll() {
        for (i in 0 until views.size()) {
            views.valueAt(i).visibility = View.GONE
        }
    }
}
