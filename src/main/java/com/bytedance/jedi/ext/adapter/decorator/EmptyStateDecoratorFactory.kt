/*
 * A stateless function object returning a new EmptyStateDecorator built from the given parent view
 * group and retry callback on every call.
 */
package com.bytedance.jedi.ext.adapter.decorator

import android.view.ViewGroup
import com.bytedance.jedi.ext.adapter.decorator.internal.EmptyStateDecorator

internal object EmptyStateDecoratorFactory : (ViewGroup, () -> Unit) -> EmptyStateDecorator {
    override fun invoke(parent: ViewGroup, onErrorRetry: () -> Unit): EmptyStateDecorator {
        return EmptyStateDecorator(parent, onErrorRetry)
    }
}
