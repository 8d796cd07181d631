/*
 * Inflates layout resources through a replaceable ViewFactory. The companion's inflate sends each
 * call to overrideInflater when one is set, and otherwise to defaultInflater, whose starting
 * instance wraps LayoutInflater. Both properties are mutable and shared by all callers.
 */
package com.bytedance.ies.dmt.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

class DefaultViewInflater : ViewFactory {
    override fun createView(context: Context, @LayoutRes resId: Int, root: ViewGroup?, attach: Boolean): View {
        return LayoutInflater.from(context).inflate(resId, root, attach)
    }

    companion object {
        var defaultInflater : ViewFactory =
            DefaultViewInflater()
        // Used instead of the default inflater when set
        var overrideInflater : ViewFactory? = null

        fun inflate(context: Context, @LayoutRes resId: Int,
                    root: ViewGroup, attach: Boolean): View {
            // The override is checked on every call, so setting or clearing it affects the next
            // inflation.
            if (overrideInflater != null) {
                return overrideInflater!!.createView(context, resId, root, attach)
            }
            return defaultInflater.createView(context, resId, root, attach)
        }
    }
}
