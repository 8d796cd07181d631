/*
 * show and hide fetch the view without callbacks and only set its visibility; a null view makes
 * them do nothing.
 */
package com.bytedance.ies.bullet.service.base

import android.view.View

/** The view a container shows when its page fails to load, with close and retry actions. */
interface IErrorView {
    fun getView(onClose: (() -> Unit)?, onRetry: (() -> Unit)?): View?

    fun show() {
        getView(null, null)?.visibility = View.VISIBLE
    }

    fun hide() {
        getView(null, null)?.visibility = View.GONE
    }
}
