/*
 * Builds a network-error page entirely in code, with no layout file. A centered vertical column
 * holds an error image, a title, a description and a refresh button. A top-left row holds an icon
 * and a fixed-size placeholder bar, pushed down by the status bar height. The constructor builds
 * all children once through initViews and exposes them as public nullable properties, so callers
 * can change texts or attach a click listener to btnRefresh after construction; no listener is set
 * here.
 */
package com.bytedance.lifeservice.crm.uikit.state

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.bytedance.common.utility.UIUtils
import com.bytedance.lifeservice.crm.uikit.R
import com.bytedance.lifeservice.crm.utils.DeviceUtil

class ErrorStateView(context: Context) : FrameLayout(context) {

    /**
     * Every property here is assigned by initViews during construction, so each is non-null once
     * the constructor returns unless a caller reassigns it.
     */
    var topContainer: LinearLayout? = null
    var ivMine: AppCompatImageView? = null
    var ivError: AppCompatImageView? = null
    var tvTitleError: AppCompatTextView? = null
    var tvDescError: AppCompatTextView? = null
    var btnRefresh: AppCompatButton? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {

        ivMine = AppCompatImageView(context).apply {
            setBackgroundResource(R.drawable.ic_error_mine)
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)
        }
        // Horizontal row, vertically centered, holding the icon first and then the placeholder
        // bar.
        topContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        topContainer?.addView(ivMine, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT)
        )

        topContainer?.apply {
            val view = AppCompatImageView(context).apply {
                setBackgroundResource(R.drawable.bg_default_user_name)
            }

            // The placeholder bar is fixed at 150 by 22 dp, with an 8 dp gap after the icon.
            addView(view, FrameLayout.LayoutParams(UIUtils.dip2Px(context, 150f).toInt(),
                UIUtils.dip2Px(context, 22f).toInt()).apply {
                gravity = Gravity.CENTER

                leftMargin = UIUtils.dip2Px(context, 8f).toInt()
            })
        }

        // The column's own CENTER gravity centers the image, title, description and button inside
        // it.
        val errorContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.CENTER
        }

        ivError = AppCompatImageView(context)
        ivError?.setBackgroundResource(R.drawable.ls_page_load_error)
        // lp is reassigned to a fresh LayoutParams before each addView, so no two children share
        // one params object and a margin set for one child does not carry over to the next.
        var lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        errorContainer.addView(ivError, lp)

        tvTitleError = AppCompatTextView(context)
        tvTitleError?.text = context.getString(R.string.page_network_title_error)
        tvTitleError?.setTextColor(context.getColor(R.color.color_101011))
        tvTitleError?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        minimumHeight = UIUtils.dip2Px(context, 24f).toInt()
        lp.gravity = Gravity.CENTER
        errorContainer.addView(tvTitleError, lp)

        tvDescError = AppCompatTextView(context)
        tvDescError?.text = context.getString(R.string.page_network_desc_error)
        tvDescError?.setTextColor(context.getColor(R.color.color_95989D))
        tvDescError?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The description sits 8 dp below the title.
        lp.topMargin = UIUtils.dip2Px(context, 8f).toInt()
        minimumHeight = UIUtils.dip2Px(context, 18f).toInt()
        lp.gravity = Gravity.CENTER
        errorContainer.addView(tvDescError, lp)

        btnRefresh = AppCompatButton(context)
        btnRefresh?.text = context.getString(R.string.page_network_refresh)
        btnRefresh?.setTextColor(context.getColor(R.color.color_101011))
        btnRefresh?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        btnRefresh?.background = ContextCompat.getDrawable(context, R.drawable.bg_btn_refresh)
        // The refresh button is a fixed 230 dp wide and is separated from the description by an 80
        // dp gap.
        lp = LayoutParams(UIUtils.dip2Px(context, 230f).toInt(), LayoutParams.WRAP_CONTENT)
        lp.topMargin = UIUtils.dip2Px(context, 80f).toInt()
        lp.gravity = Gravity.CENTER
        errorContainer.addView(btnRefresh, lp)

        // add error container
        lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The whole column is centered both ways within this view.
        lp.gravity = Gravity.CENTER
        addView(errorContainer, lp)

        if (topContainer != null) {
            // A top margin equal to the status bar height keeps the row clear of the status bar,
            // with a 4 dp inset from the left. It is added last, so it draws over the error column
            // if the two overlap.
            lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.topMargin = DeviceUtil.getStatusBarHeight(context)
            lp.leftMargin = UIUtils.dip2Px(context, 4f).toInt()
            lp.gravity = Gravity.START or Gravity.TOP
            // add container
            addView(topContainer, lp)
        }


    }
}
