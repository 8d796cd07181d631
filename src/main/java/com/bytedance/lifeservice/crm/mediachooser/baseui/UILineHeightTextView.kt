/*
 * A text view that forces each line to the uiLineHeight attribute. It splits the extra space
 * between lines and the top and bottom padding.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.lifeservice.crm.mediachooser.R

class UILineHeightTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

  var customLineHeight: Int

  init {
    // Natural line height from ascent to bottom; it is also the default when uiLineHeight is
    // unset, which gives zero extra spacing.
    val lineHeight = (paint.fontMetrics.bottom - paint.fontMetrics.ascent).toInt()
    val a = context.obtainStyledAttributes(attrs,  R.styleable.UILineHeightTextView)
    customLineHeight = a.getDimensionPixelSize(R.styleable.UILineHeightTextView_uiLineHeight, lineHeight)
    a.recycle()
    val spacingFull = customLineHeight - lineHeight
    // Example: natural 40 and custom 51 give full 11 and half 5, so the top gains 6, the bottom 5,
    // and lines gain 11.
    val spacingHalf = spacingFull / 2
    setPadding(
      paddingLeft,
      paddingTop + (spacingFull - spacingHalf),
      paddingRight,
      paddingBottom + spacingHalf
    )
    setLineSpacing(spacingFull.toFloat(), 1f)
    includeFontPadding = false
  }
}
