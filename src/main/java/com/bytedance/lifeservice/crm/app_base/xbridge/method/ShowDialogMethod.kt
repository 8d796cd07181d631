/*
 * Implements a bridge call that shows a modal dialog with a title, required content, a confirm
 * button, an optional cancel button and optional dismissal from outside. showDialog first asks
 * resolveContext for a context, preferring the top activity when showInTopLevel is true, then
 * builds a DmtDialog. Each way of closing reports success with its own action value, "confirm",
 * "cancel" or "mask", through the companion helpers. A missing context or missing content fails
 * with the missing-parameter code. The cancel button and the mask handling both default to on when
 * their flags are null.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.bytedance.ies.dmt.ui.dialog.DmtDialog
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_api.hostContext
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.ss.android.ugc.aweme.base.utils.ViewUtils

/**
 * (title, content, confirmText, tapMaskToDismiss) -> (action)
 */
class ShowDialogMethod : ShowModalMethod() {

    /**
     * Each helper has the same shape: it creates a Result2 model through XBridgeUtils, sets the
     * action string and reports success.
     */
    companion object {

        /**
         * This hangs off the dialog's cancel listener, so any cancel of the dialog reports "mask",
         * not only a tap outside it.
         */
        private fun onMaskClick(
            callback: CompletionBlock<Result2>,
            dialog: DialogInterface,
        ) {
            val model = XBridgeUtils.createModel(Result2::class.java)
            model.action = "mask"
            callback.onSuccess(model)
        }

        private fun onConfirmClick(
            callback: CompletionBlock<Result2>, dialog: DialogInterface,
            which: Int
        ) {
            val model = XBridgeUtils.createModel(Result2::class.java)
            model.action = "confirm"
            callback.onSuccess(model)
        }

        private fun onCancelClick(
            callback: CompletionBlock<Result2>, dialog: DialogInterface,
            which: Int
        ) {
            val model = XBridgeUtils.createModel(Result2::class.java)
            model.action = "cancel"
            callback.onSuccess(model)
        }
    }

    override fun handle(
        params: Params,
        callback: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        showDialog(params, callback, type)
    }

    private fun resolveContext(params: Params): Context? {
        // Comparing with true treats a null showInTopLevel as false, so the host context is the
        // default path.
        if (params.showInTopLevel == true) {
            val activity = ActivityStack2.getTopActivity()
            // A top activity that is finishing is skipped and control falls through to the host
            // context.
            if (activity != null && !activity.isFinishing) {
                return activity
            }
        }
        val context = this.hostContext
        if (context != null) {
            // Falls back to the raw host context when no activity wraps it.
            return ViewUtils.getActivity(context) ?: context
        }
        return null
    }

    private fun showDialog(
        params: Params,
        callback: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        val context = resolveContext(params)
        if (context == null) {
            callback.onFailure(CrossPlatformErrors.ErrorCode.missingParamCode(), "Context not provided in host")
            return
        }

        // The default label is applied in two steps: the elvis operator replaces null, and the
        // isEmpty check replaces an empty string.
        var confirmText = params.confirmText ?: "确认"
        if (TextUtils.isEmpty(confirmText)) {
            confirmText = "确认"
        }
        val content = params.content
        // Content is required but the title is not; a null title goes straight to setTitle.
        if (content == null) {
            callback.onFailure(CrossPlatformErrors.ErrorCode.missingParamCode(), "content is required")
            return
        }
        val builder = DmtDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(content)
                .setPositiveButton(confirmText) { dialog, which ->
                    onConfirmClick(callback, dialog, which)
                }

        // Comparing with false makes null mean show, so the cancel button appears unless the
        // caller passes false explicitly.
        if (params.showCancel != false) {
            var cancelText = params.cancelText ?: "取消"
            if (TextUtils.isEmpty(cancelText)) {
                cancelText = "取消"
            }
            builder.setNegativeButton(cancelText) { dialog, which ->
                onCancelClick(callback, dialog, which)
            }
        }
        val tapMaskToDismiss = params.tapMaskToDismiss
        // The same null-means-true rule applies here: the cancel listener is attached for null or
        // true.
        if(tapMaskToDismiss != false){
            builder.setOnCancelListener { dialog ->
                onMaskClick(callback, dialog)
            }
        }
        // With tapMaskToDismiss false, both flags are false, so neither back nor an outside tap
        // closes the dialog and only the buttons produce a result.
        builder.create().showDmtDialog().apply {
            setCancelable(tapMaskToDismiss ?: true)
            setCanceledOnTouchOutside(tapMaskToDismiss ?: true)
        }
    }
}
