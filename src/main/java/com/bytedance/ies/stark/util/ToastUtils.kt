/*
 * Shows a short toast on the main thread and skips null or empty text.
 */
package com.bytedance.ies.stark.util

import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun showShort(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        Task.runOnUiThread { Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show() }
    }
}
