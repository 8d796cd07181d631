/*
 * Forwards to the toast package's ToastHelper: a resource id or string is shown as text, while the
 * Activity overload shows a loading toast, optionally long, which dismissToast removes.
 */
package com.bytedance.lifeservice.crm.uikit

import android.app.Activity
import android.content.Context

object ToastHelper {

    fun showToast(context: Context, resId: Int) {
        com.bytedance.lifeservice.crm.uikit.toast.ToastHelper.showText(context, context.getString(resId))
    }

    fun showToast(context: Context, text: String?) {
        com.bytedance.lifeservice.crm.uikit.toast.ToastHelper.showText(context, text)
    }

    fun showToast(context: Activity, text: String?, isLong: Boolean = false) {
        com.bytedance.lifeservice.crm.uikit.toast.ToastHelper.showLoading(context, text, isLong)
    }

    fun dismissToast() {
        com.bytedance.lifeservice.crm.uikit.toast.ToastHelper.dismissLoading()
    }

}
