/*
 * Draws a round check box. When checked it shows a filled oval and a check icon. When unchecked it
 * shows a transparent oval with a thin stroke and hides the icon. The first init inflates the
 * child layout. The second init then finds the icon. Each write to check rebuilds the background
 * from the current themeColor.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.common.utility.UIUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.R

class CircleChecker @JvmOverloads constructor(context: Context? = null, attrs:
AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    val viewCache = mutableMapOf<Int, View?>()

    init {
        // The layout must be inflated here, before the second init, so that findViewById there can
        // find the check icon.
        inflate(context, R.layout.meidachooser_circle_check, this)
    }

    /**
     * Only read when a background is built, so a change takes effect on the next write to check.
     * It stays 0 by default, which picks the default theme color.
     */
    var themeColor: Int = 0
    var check: Boolean = false
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>((if (value) 1 else 0).toByte()), this, quickRedirect, false, 5772).isSupported) {
                return
            }
            field = value
            setBackgroundDrawable(createDrawable(value, themeColor))
            checkIcon?.visibility = if (!value) View.INVISIBLE else View.VISIBLE
        }

    private var checkIcon: ImageView? = null

    /**
     * This block runs after checkIcon's null initializer. Assigning checkIcon in the first init
     * would be overwritten by that initializer.
     */
    init {
        checkIcon = findViewById(R.id.iv_check_icon)
        setBackgroundDrawable(createDrawable(false, themeColor))
    }

    /**
     * Builds a new oval drawable on each call, so no instance is shared between states.
     */
    private fun createDrawable(check: Boolean, color: Int): GradientDrawable {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>((if (check) 1 else 0).toByte(), color), this, quickRedirect, false, 5770)
        if (result.isSupported) {
            return result.result as GradientDrawable
        }
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        // A positive color is passed to resources.getColor. Zero or a negative value falls back to
        // the default theme color; for example themeColor 0 gives mediachooser_default_theme.
        if (check) {
            drawable.setColor(resources.getColor(
                    if (color > 0) {
                        color
                    } else {
                        R.color.mediachooser_default_theme
                    }
            ))
        } else {
            drawable.setColor(resources.getColor(R.color.transparent))
            // The stroke is 1 dp converted to pixels and truncated to an Int, so it is 2 px at
            // density 2.0.
            val dp = UIUtils.dip2Px(context, 1f).toInt()
            drawable.setStroke(dp,
                    resources.getColor(R.color.mediachooser_check_stroke))
        }
        return drawable
    }

}
