/*
 * Base dialog holding confirm, cancel and show callbacks plus text and flag fields; initView and
 * updateView are empty hooks for subclasses to override.
 */
package com.bytedance.lifeservice.crm.uikit.dialog

import android.app.Dialog
import android.content.Context

open class IDialog(context: Context) : Dialog(context) {
    var confirmListener: (() -> Unit)? = null
    var cancelListener: (() -> Unit)? = null
    var showListener: (() -> Unit)? = null
    var popupId = 0;
    var enableSerialShow = false;
    var buttonCount = 0
    var confirmText: String? = null
    var cancelText: String? = null

    open fun initView() {

    }

    open fun updateView() {

    }
}
