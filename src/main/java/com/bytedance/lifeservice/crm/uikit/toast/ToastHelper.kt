/*
 * Shows text toasts, icon toasts and a loading dialog from any thread. Each public entry point
 * drops a null context or empty text, then posts the real work to the main looper. Only one toast
 * and one loading dialog exist at a time, kept in the two private fields: each new toast cancels
 * the previous one, and each new dialog dismisses the dialog already open. dismissLoading also
 * posts to the main looper, so a show and a dismiss called from the same thread reach the main
 * queue and run in the order they were called.
 */
package com.bytedance.lifeservice.crm.uikit.toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.bytedance.ad.deliver.universal.ui.R
import com.bytedance.ad.deliver.universal.ui.gradient.BorderRadius
import com.bytedance.ad.deliver.universal.ui.gradient.GradientDrawableUtils
import com.bytedance.ad.deliver.universal.ui.toast.DialogHelper
import com.bytedance.ad.deliver.universal.ui.toast.UniversalLoadingDialog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ToastHelper {
    /**
     * Holds the most recently shown toast, so the next show call can cancel it before replacing
     * it.
     */
    private var toast: Toast? = null
    /**
     * Non-null from the moment showLoadingDialogNow creates a dialog until that dialog is replaced
     * or dismissed.
     */
    private var loadingDialog: UniversalLoadingDialog? = null

    /**
     * 文字toast
     */
    @JvmStatic
    fun showText(context: Context?, text: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, text),
                null,
                changeQuickRedirect,
                true,
                7787
            ).isSupported
        ) return
        // TextUtils.isEmpty is true for both null and "", so in either case nothing is posted.
        if (context == null || TextUtils.isEmpty(text)) {
            return
        }
        // Posting lets callers use this from any thread. The toast appears later on the main
        // thread, not before this call returns.
        Handler(Looper.getMainLooper()).post { showTextToast(context, text) }
    }

    private fun showTextToast(context: Context?, text: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, text),
                null,
                changeQuickRedirect,
                true,
                7797
            ).isSupported
        ) return
        try {
            // The !! cannot fail on this path, because showText has already rejected a null
            // context before posting.
            val inflate = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            val layoutInflater = inflate as LayoutInflater
            // Cancelling the old toast means rapid calls replace the message on screen instead of
            // queueing several toasts.
            if (toast != null) {
                toast!!.cancel()
                toast = null
            }
            toast = Toast(context)
            val view = layoutInflater.inflate(R.layout.view_toast_only_text, null)
            val message: TextView = view.findViewById<TextView>(R.id.message)
            message.text = text
            toast!!.view = view
            toast!!.setGravity(Gravity.CENTER, 0, 0)
            toast!!.duration = Toast.LENGTH_LONG
            toast!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * success toast
     */
    @JvmStatic
    fun showSuccess(context: Context?, text: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, text),
                null,
                changeQuickRedirect,
                true,
                7810
            ).isSupported
        ) return
        // Shows the given text with the fixed success icon, through the same path as showIcon.
        showIcon(context, text, R.drawable.universal_toast_successful)
    }

    /**
     * error toast
     */
    @JvmStatic
    fun showError(context: Context?, text: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, text),
                null,
                changeQuickRedirect,
                true,
                7800
            ).isSupported
        ) return
        showIcon(context, text, R.drawable.universal_toast_error)
    }

    @JvmStatic
    fun showIcon(context: Context?, text: String?, iconId: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, text, iconId),
                null,
                changeQuickRedirect,
                true,
                7804
            ).isSupported
        ) return
        if (context == null || TextUtils.isEmpty(text)) {
            return
        }
        Handler(Looper.getMainLooper()).post { showIconToast(context, text, iconId) }
    }

    private fun showIconToast(context: Context?, text: String?, iconId: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, text, iconId),
                null,
                changeQuickRedirect,
                true,
                7789
            ).isSupported
        ) return
        // No try/catch surrounds this body, so an exception here is thrown from the posted
        // runnable on the main thread.
        val inflate = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val layoutInflater = inflate as LayoutInflater
        if (toast != null) {
            toast!!.cancel()
            toast = null
        }
        toast = Toast(context)
        val view = layoutInflater.inflate(R.layout.view_toast_icon, null)
        val message: TextView = view.findViewById<TextView>(R.id.message)
        message.text = text
        val icon: View = view.findViewById(R.id.icon)
        icon.setBackgroundResource(iconId)
        toast!!.view = view
        toast!!.setGravity(Gravity.CENTER, 0, 0)
        toast!!.duration = Toast.LENGTH_LONG
        toast!!.show()
    }

    /**
     * loading toast
     */
    @JvmStatic
    fun showLoading(context: Context?, text: String?, cancelable: Boolean = false) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, text, (if (cancelable) 1 else 0).toByte()),
                null,
                changeQuickRedirect,
                true,
                7792
            ).isSupported
        ) return
        // The 4 is passed as the drawable parameter, which showLoadingDialogNow hands to
        // BorderRadius.getBorderRadius rather than using it as a resource id.
        showLoadingDialog(
            context,
            text,
            R.drawable.universal_toast_loading, 4, cancelable
        )
    }

    @JvmStatic
    fun showLoadingDialog(
        context: Context?,
        text: String?,
        iconId: Int,
        drawable: Int,
        cancelable: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, text, iconId, drawable, (if (cancelable) 1 else 0).toByte()),
                null,
                changeQuickRedirect,
                true,
                7807
            ).isSupported
        ) {
            return
        }
        if (context == null || TextUtils.isEmpty(text)) {
            return
        }
        // The lambda captures context after the null check, so showLoadingDialogNow can take a
        // non-null Context.
        Handler(Looper.getMainLooper()).post {
            showLoadingDialogNow(
                context,
                text,
                iconId,
                drawable,
                cancelable
            )
        }
    }

    private fun showLoadingDialogNow(
        context: Context,
        text: String?,
        iconId: Int,
        drawable: Int,
        cancelable: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, text, iconId, drawable, (if (cancelable) 1 else 0).toByte()),
                null,
                changeQuickRedirect,
                true,
                7811
            ).isSupported
        ) {
            return
        }
        // Dismisses the dialog already open before building a new one, so two loading dialogs
        // never stack.
        loadingDialog?.let {
            DialogHelper.dismissDialog(it)
            loadingDialog = null
        }
        loadingDialog = UniversalLoadingDialog(context)
        loadingDialog?.let {
            it.setLoadingText(text)
            it.setLoadingIcon(iconId)
            // The same color string is given for both gradient ends, which produces a flat
            // background with the radius from BorderRadius.
            it.setLoadingBg(
                GradientDrawableUtils.createGradientDrawable(
                    "#CC000000",
                    "#CC000000",
                    BorderRadius.getBorderRadius(
                        context,
                        drawable
                    )
                )
            )
            // The one flag controls both back-key cancel and cancel on a touch outside the dialog.
            it.setCancelable(cancelable)
            it.setCanceledOnTouchOutside(cancelable)
        }
        DialogHelper.showDialog(loadingDialog)
    }

    @JvmStatic
    fun dismissLoading() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                null,
                changeQuickRedirect,
                true,
                7799
            ).isSupported
        ) return
        // Calling showLoading and then dismissLoading from the same background thread shows the
        // dialog first and then dismisses it, because the main queue keeps their order.
        Handler(Looper.getMainLooper()).post { dismissLoadingNow() }
    }

    private fun dismissLoadingNow() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                null,
                changeQuickRedirect,
                true,
                7812
            ).isSupported
        ) return;
        // Does nothing when no dialog is open. Clearing the field stops a later show from
        // dismissing the same dialog again.
        loadingDialog?.let {
            DialogHelper.dismissDialog(it)
            loadingDialog = null
        }
    }

    /**
     * The single static field passed to every PatchProxy.proxy call in this object.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
