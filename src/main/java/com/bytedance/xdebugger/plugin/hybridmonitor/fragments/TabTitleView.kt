/*
 * Builds a compact tab header: a horizontal row with a small icon followed by a coloured label,
 * using density-scaled sizes and centred inside a RelativeLayout parent.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.fragments

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.ies.stark.framework.ui.tools.dpFloat
import com.bytedance.ies.stark.framework.ui.tools.spFloat
import com.bytedance.ies.stark.framework.ui.tools.padding
import com.bytedance.xdebugger.plugin.hybridmonitor.R
import kotlin.math.roundToInt

class TabTitleView(ctx: Context, title: String, iconRes: Int) : LinearLayout(ctx) {

    init {
        orientation = HORIZONTAL
        // These params assume a RelativeLayout parent, where CENTER_IN_PARENT centres the whole
        // icon-and-label row.
        layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        gravity = Gravity.CENTER_VERTICAL
        // The dpFloat values are rounded to whole pixels because padding, sizes and margins take
        // Int values.
        padding(
            4.dpFloat.roundToInt(),
            4.dpFloat.roundToInt(),
            4.dpFloat.roundToInt(),
            4.dpFloat.roundToInt()
        )

        ImageView(context).also { iv ->
            iv.layoutParams = LayoutParams(
                16.dpFloat.roundToInt(),
                16.dpFloat.roundToInt()
            ).apply {
                gravity = Gravity.CENTER
                // This right margin is the only gap between the icon and the label.
                rightMargin = 4.dpFloat.roundToInt()
            }
            iv.setImageResource(iconRes)
            addView(iv)
        }

        TextView(context).also { tv ->
            tv.text = title
            tv.textSize = 3.2.spFloat
            tv.setTextColor(tv.resources.getColor(R.color.xdebugger_monitor_indicator_selected))
            // setTextAlignment exists only from API 17 (JELLY_BEAN_MR1), so older devices skip it
            // and rely on the row's vertical centring alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tv.setTextAlignment(TEXT_ALIGNMENT_CENTER)
            }
            tv.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addView(tv)
        }
    }
}
