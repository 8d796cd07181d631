/*
 * Inflates a layout using this group as the parent for layout params, without attaching it by
 * default.
 */
package com.bytedance.jedi.ext.adapter.decorator.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

internal fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(this.context).inflate(layout, this, attachToRoot)
}
