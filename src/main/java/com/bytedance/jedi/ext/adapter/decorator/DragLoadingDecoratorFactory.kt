/*
 * A stateless function object that constructs a fresh DragLoadingDecorator from a parent view
 * group and a retry callback each time it is called.
 */
package com.bytedance.jedi.ext.adapter.decorator

import android.view.ViewGroup
import com.bytedance.jedi.ext.adapter.decorator.internal.DragLoadingDecorator

internal object DragLoadingDecoratorFactory : (ViewGroup, () -> Unit) -> DragLoadingDecorator {
    override fun invoke(parent: ViewGroup, onErrorRetry: () -> Unit): DragLoadingDecorator {
        return DragLoadingDecorator(parent, onErrorRetry)
    }
}
