/*
 * Supplies the empty-list placeholder: the layout is inflated lazily, its error and empty views
 * are cached, and setState shows one of them or neither. The optional retry action is bound to the
 * error view's clicks.
 */
package com.bytedance.jedi.ext.adapter.decorator.internal

import android.view.View
import android.view.ViewGroup
import com.bytedance.adapter.jedi.R
import com.bytedance.jedi.ext.adapter.decorator.ErrorRetryViewHolder

internal class EmptyStateDecorator(parent: ViewGroup, private val retryAction: (() -> Unit)? = null)
    : StateViewContainer(),
        ErrorRetryViewHolder {

    override fun getContent() = contentLazy.value

    private val contentLazy = lazy {
        val content = parent.inflate(R.layout.default_empty_view)
        bindViews(content, R.id.tvError, R.id.tvEmpty)
        retryAction?.let {
            findView<View>(R.id.tvError, content).setOnClickListener(EmptyStateRetryListener(it))
        }
        content
    }

    override fun setState(state: Int) {
        // Values other than 241, 242 and 243 change nothing.
        when (state) {
            241 -> hideAll()
            242 -> showOnly(R.id.tvEmpty)
            243 -> showOnly(R.id.tvError)
        }
    }

}
