/*
 * Supplies the footer for drag-to-load-more: the layout is inflated lazily on first use, four
 * child views are cached, and setState picks the one to show. The error view runs the optional
 * retry action when clicked.
 */
package com.bytedance.jedi.ext.adapter.decorator.internal

import android.view.View
import android.view.ViewGroup
import com.bytedance.adapter.jedi.R
import com.bytedance.jedi.ext.adapter.decorator.LoadStateDecorator

internal class DragLoadingDecorator(parent: ViewGroup,
                                    private val retryAction: (() -> Unit)?)
    : StateViewContainer(),
        LoadStateDecorator {
    override fun getContent(): View = contentLazy.value

    private val contentLazy = lazy {
        val content = parent.inflate(R.layout.default_drag_loading_view)
        bindViews(content, R.id.tvDragToLoadMore, R.id.progress, R.id.tvLoadingError, R.id.tvNoMore)
        retryAction?.let {
            findView<View>(R.id.tvLoadingError, content).setOnClickListener(DragLoadingRetryListener(it))
        }
        content
    }

    override fun setState(state: Int) {
        when (state) {
            // Unlike the automatic footer, state 241 shows the drag prompt instead of hiding every
            // child view.
            241 -> showOnly(R.id.tvDragToLoadMore)
            242 ->
                showOnly(R.id.progress)
            243 ->
                showOnly(R.id.tvNoMore)
            244 ->
                showOnly(R.id.tvLoadingError)
        }
    }

}
