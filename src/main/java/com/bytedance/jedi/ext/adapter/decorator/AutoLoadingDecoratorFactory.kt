/*
 * A stateless function object that builds a new AutoLoadingDecorator from a parent view group and
 * a retry callback on each call.
 */
package com.bytedance.jedi.ext.adapter.decorator

import android.view.ViewGroup
import com.bytedance.jedi.ext.adapter.decorator.internal.AutoLoadingDecorator

internal object AutoLoadingDecoratorFactory : (ViewGroup, () -> Unit) -> AutoLoadingDecorator {
    override fun invoke(parent: ViewGroup, onErrorRetry: () -> Unit): AutoLoadingDecorator {
        return AutoLoadingDecorator(parent, onErrorRetry)
    }
}
