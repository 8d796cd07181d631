/*
 * Shows a non-cancelable dialog with an optional title, content text whose container is capped at
 * maxTextHeight, and one or two buttons. Callers set title, content, maxTextHeight and the button
 * texts and listeners before the dialog is created. onCreate inflates the layout, binds the views
 * in initView, then applies those values in updateView. A button click runs its listener and then
 * dismissDialog. After the first layout pass, the container's measured height decides whether the
 * mask view over the content is shown.
 */
package com.bytedance.lifeservice.crm.uikit.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ad.deliver.universal.ui.toast.DialogHelper
import com.bytedance.commerce.base.string.isNotNullOrEmpty
import com.bytedance.lifeservice.crm.uikit.R
import com.bytedance.lifeservice.crm.utils.UIUtils2
import com.bytedance.lifeservice.crm.utils.log.LsLog

/**
 * @Description: 文字弹窗
 */
class TextDialog(context: Context) : IDialog(context) {

    /**
     * When null or empty, the title view is hidden and the body gets a 28dp top margin instead.
     */
    var title: String? = null
    var content: String? = null
    /**
     * Pixel cap given to the content container, and the threshold for showing the mask. With the
     * default 0, the mask check always passes.
     */
    var maxTextHeight: Int = 0

    var interceptor = false

    private lateinit var dialogBody: FrameLayout

    private lateinit var tvTitle: TextView
    private lateinit var svContentContainer: DialogContentContainer
    private lateinit var tvContent: TextView
    private lateinit var vContentMask: View
    private lateinit var vLine: View

    private lateinit var btnLeft: TextView
    private lateinit var btnRight: TextView

    companion object {
        const val TAG = "TextDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lsm_dialog_text)
        initView()
        updateView()
    }

    override fun initView() {
        super.initView()
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        tvTitle = findViewById(R.id.tv_title)
        dialogBody = findViewById(R.id.fl_dialog_body)
        svContentContainer = findViewById(R.id.sv_content_container)
        tvContent = findViewById(R.id.tv_content)
        vContentMask = findViewById(R.id.v_content_mask)
        vLine = findViewById(R.id.v_line)
        btnLeft = findViewById(R.id.tv_left)
        btnRight = findViewById(R.id.tv_right)
    }

    override fun updateView() {
        super.updateView()
        setCancelable(false)

        // The body's layoutParams are cast to LinearLayout.LayoutParams, so this branch needs the
        // body's parent to be a LinearLayout.
        if (title.isNullOrEmpty()) {
            tvTitle.visibility = View.GONE
            // 更新 body 的 margin
            val layoutParams = dialogBody.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = UIUtils2.dpToPx(context, 28.0f).toInt()
            dialogBody.layoutParams = layoutParams
        } else {
            tvTitle.text = title
        }

        tvContent.text = content

        svContentContainer.setMaxHeight(maxTextHeight)

        // Two texts give two buttons and confirm text alone gives one. Otherwise buttonCount keeps
        // its earlier value, and anything but 1 or 2 makes updateView throw.
        if (cancelText.isNotNullOrEmpty() && confirmText.isNotNullOrEmpty()) {
            buttonCount = 2
        } else if (confirmText.isNotNullOrEmpty()) {
            buttonCount = 1
        }

        when (buttonCount) {
            1 -> {
                btnLeft.visibility = View.GONE
                vLine.visibility = View.GONE
                btnRight.text = confirmText
                // The listener runs before dismissDialog, so it runs whether or not a dismiss
                // follows.
                btnRight.setOnClickListener {
                    confirmListener?.invoke()
                    dismissDialog()
                }
            }
            2 -> {
                btnLeft.text = cancelText
                btnRight.text = confirmText
                btnLeft.setOnClickListener {
                    cancelListener?.invoke()
                    dismissDialog()
                }
                btnRight.setOnClickListener {
                    confirmListener?.invoke()
                    dismissDialog()
                }
            }
            else -> {
                LsLog.error(TAG, "button count is illegal!")
                throw IllegalArgumentException("button count is illegal!")
            }
        }

        // 检查child的高度，判断是否要显示阴影
        svContentContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the check runs once, after the first
                // layout has produced a real measured height.
                svContentContainer.viewTreeObserver.removeGlobalOnLayoutListener(this)
                // At or above the cap, the mask is shown and 24dp of bottom padding is added under
                // the text.
                if (svContentContainer.measuredHeight >= maxTextHeight) {
                    vContentMask.visibility = View.VISIBLE
                    tvContent.setPadding(0, 0, 0, UIUtils2.dpToPx(context, 24.0f).toInt())
                } else {
                    vContentMask.visibility = View.GONE
                }
            }
        })
    }

    override fun show() {
        super.show()
        // showListener fires only after super.show() has returned.
        mobDialogShow()
    }

    fun dismissDialog() {
        // 当不开启串行弹出时，才需要dismiss逻辑
        if (!enableSerialShow) {
            DialogHelper.dismissDialog(this)
        }
    }

    /**
     * 弹窗展示上报
     */
    private fun mobDialogShow() {
        showListener?.invoke()
    }
}
