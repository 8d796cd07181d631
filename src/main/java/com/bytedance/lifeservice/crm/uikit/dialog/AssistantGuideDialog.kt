/*
 * Shows a small guide dialog at a fixed spot: leftMargin dp from the left and near the bottom of
 * the screen. create() builds it with outside-touch cancel turned off. onCreate sizes and places
 * the window, then initView wires the close icon to dismiss.
 */
package com.bytedance.lifeservice.crm.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.uikit.R

/**
 * leftMargin is in dp; onCreate converts it to pixels for the window's x offset.
 */
class AssistantGuideDialog(context: Context, private val leftMargin: Int) : Dialog(context) {

    lateinit var ivClose: ImageView
    lateinit var clGuideDialog: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 7472).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_dialog)
        // A transparent background and top-left gravity make the x and y attributes offsets from
        // the screen's top-left corner.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.LEFT or Gravity.TOP)

        //根据屏幕高低调整对话框位置
        val screenHeight = UIUtils.getScreenHeight(context);
        window?.getAttributes()?.let {
            it.x = ResourceUtils.dipToIntPx(leftMargin)
            // For example, a screen height of 2000px and a status bar of 80px give y = 1700 - 80 =
            // 1620px.
            it.y = (screenHeight * 0.85).toInt() - UIUtils.getStatusBarHeight(context) // 对话框显示的y坐标
            it.width = ResourceUtils.dipToIntPx(217)
            it.height = ResourceUtils.dipToIntPx(76)
        }
        // Re-applies the changed attributes so the window takes the new position and size.
        window?.setAttributes(window?.getAttributes());
        // Runs after setContentView, because initView looks up views in that layout.
        initView()
    }


    private fun initView(){
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7470).isSupported) {
            return
        }
        clGuideDialog = findViewById(R.id.cl_guide_dialog);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener {
            dismiss();
        }
    }

    companion object {
        fun create(context: Context, leftMargin: Int): AssistantGuideDialog{
            val result = PatchProxy.proxy(arrayOf(context, leftMargin), this, changeQuickRedirect, false, 7469)
            if (result.isSupported) {
                return result.result as AssistantGuideDialog
            }
            val dialog = AssistantGuideDialog(context, leftMargin)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
