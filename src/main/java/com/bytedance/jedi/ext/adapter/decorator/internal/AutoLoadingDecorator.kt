/*
 * Supplies the footer for automatic load-more: the layout is inflated on first request, its
 * progress, error and no-more views are cached, and setState picks which one is visible. Clicks on
 * the error view run the optional retry action.
 */
package com.bytedance.jedi.ext.adapter.decorator.internal

import android.view.View
import android.view.ViewGroup
import com.bytedance.adapter.jedi.R
import com.bytedance.jedi.ext.adapter.decorator.LoadStateDecorator

/**
 * 默认的自动加载更多的UI定制
 */
internal class AutoLoadingDecorator(parent: ViewGroup,
                                    private val retryAction: (() -> Unit)?)
    : StateViewContainer(),
        LoadStateDecorator {
    override fun getContent(): View = contentLazy.value

    /**
     * Inflated once, on the first getContent call; later calls reuse the same view.
     */
    private val contentLazy = lazy {
        val content = parent.inflate(R.layout.default_auto_loading_view)
        bindViews(content, R.id.progress, R.id.tvLoadingError, R.id.tvNoMore)
        retryAction?.let {
            findView<View>(R.id.tvLoadingError, content).setOnClickListener(AutoLoadingRetryListener(it))
        }
        content
    }

    override fun setState(state: Int) {
        // Any value outside 241 to 244 leaves visibility as it was.
        when (state) {
            241 -> hideAll()
            242 ->
                showOnly(R.id.progress)
            243 ->
                showOnly(R.id.tvNoMore)
            244 ->
                showOnly(R.id.tvLoadingError)
        }
    }

}
