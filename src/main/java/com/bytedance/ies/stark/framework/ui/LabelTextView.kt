/*
 * Lays three TextViews out in a row: label, value and arrow. The label and the value each take
 * half of the width the arrow leaves, through a width of 0 and a weight of 1.
 */
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A row of a label, its value and an arrow that marks the row as tappable. */
class LabelTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val labelView = TextView(context)
    private val textView = TextView(context)
    /**
     * The arrow is the text ">" rather than an image, and it stays visible until
     * setArrowVisible(false).
     */
    private val arrowView = TextView(context).apply { text = ">" }

    init {
        orientation = HORIZONTAL
        addView(labelView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(arrowView)
    }

    fun setLabel(label: CharSequence?) {
        labelView.text = label
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    /**
     * Returns the value text, not the label.
     */
    fun getText(): CharSequence = textView.text

    fun setArrowVisible(visible: Boolean) {
        // GONE also frees the arrow's width for the label and value.
        arrowView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
