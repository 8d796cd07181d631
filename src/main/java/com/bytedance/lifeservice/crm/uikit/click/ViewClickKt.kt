/*
 * Adds a View extension that routes clicks through a DebouncedClickListener, calling onClick for
 * single clicks and onDoubleClick for double clicks through a ClickCallback.
 */
package com.bytedance.lifeservice.crm.uikit.click

import android.view.View

fun View.setDoubleClickListener(onClick: (View) -> Unit, onDoubleClick: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(object : ClickCallback {
        override fun onSingleClick(view: View) {
            onClick(view)
        }

        override fun onDoubleClick(view: View) {
            onDoubleClick.invoke(view)
        }
    }))
}
