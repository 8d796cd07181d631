/*
 * Adapts a retry lambda into a click listener that ignores the clicked view.
 */
package com.bytedance.jedi.ext.adapter.decorator.internal

import android.view.View

internal class EmptyStateRetryListener(private val action: () -> Unit): View.OnClickListener {
    override fun onClick(view: View?) {
        action()
    }

}
