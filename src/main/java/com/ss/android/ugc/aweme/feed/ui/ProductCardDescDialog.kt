/*
 * Shows a centred product description dialog whose confirm button runs the supplied callback and
 * then dismisses the dialog. The constructor stores the activity and makes it the owner. onCreate
 * inflates the layout, wires the confirm button to confirm() and sizes the window. onCreate,
 * onClick and confirm each check PatchProxy first and return early when a supported result comes
 * back.
 */
package com.ss.android.ugc.aweme.feed.ui

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.legacy.common.R

class ProductCardDescDialog(mContext: Activity, val callback : () -> Unit) : AppCompatDialog(mContext, R.style.legacy_input_dialog_style) {
    var mRootView: CoordinatorLayout? = null
    private val mContext: Activity
    init {
        this.mContext = mContext
        // This runs at construction, before onCreate, so the owner activity is set even if the
        // dialog is never shown.
        setOwnerActivity(this@ProductCardDescDialog.mContext)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 29555).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.legacy_dialog_first_show_product)
        mRootView = findViewById<CoordinatorLayout>(R.id.root_layout)
        // The !! throws if the inflated layout has no view with the confirm id.
        findViewById<View>(R.id.confirm)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 29553).isSupported) {
                    return
                }
                confirm()
            }

            // The onClick check reads this listener-private field, which shadows the companion's
            // field of the same name.
            private var changeQuickRedirect: ChangeQuickRedirect? = null
        })
        // Window settings apply only when a window exists: full width, height fitted to the
        // content, centred, and cancelled by an outside touch.
        if (window != null) {
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window!!.setGravity(Gravity.CENTER)
            val wmlp = window!!.attributes
            wmlp.gravity = Gravity.CENTER
            window!!.setAttributes(wmlp)
            setCanceledOnTouchOutside(true)
        }
    }

    fun confirm() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29554).isSupported) {
            return
        }
        callback()
        this.dismiss()
    }
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
