/*
 * Builds a rectangular background filled with the color resource MediaChooser.defaultThemeColor,
 * with rounded corners.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.bytedance.common.utility.UIUtils
import com.bytedance.lifeservice.crm.mediachooser.MediaChooser

object DrawableFactory {
  fun createRoundedBackground(context: Context): GradientDrawable {
    return GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      setColor(context.resources.getColor(MediaChooser.defaultThemeColor))
      // dip2Px turns the 10 dp radius into pixels for this context's screen density.
      cornerRadius = UIUtils.dip2Px(context, 10f)
    }
  }
}
