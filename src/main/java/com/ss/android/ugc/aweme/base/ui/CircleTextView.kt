/*
 * Draws a circle sized by the view's width with an optional single-line label centred in it. The
 * setters turn dp widths and color resource ids into paint settings and invalidate; onDraw then
 * reads those paints. The paints and the text bounds rect are created lazily on first use and
 * reused on every draw.
 */
package com.ss.android.ugc.aweme.base.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import com.ss.android.ugc.aweme.base.utils.UnitUtils

class CircleTextView @JvmOverloads constructor(context: Context) : View(context) {
    var text: String = ""
        set(value) {
            field = value
            invalidate()
        }
    private val textRectLazy = lazy {
        RectF()
    }
    private val linePaintLazy = lazy {
        Paint()
    }
    private val textPaintLazy = lazy {
        Paint()
    }

    fun setCircleWidth(width: Double) {
        val px = UnitUtils.dp2px(width)
        linePaint.strokeWidth = px.toFloat()
        invalidate()
    }

    fun setCircleColor(color: Int) {
        linePaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    fun setTextColor(color: Int) {
        textPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.apply {
            // The radius is half the width less half the stroke, e.g. width 40 and a 2 px stroke
            // give a circle of radius 19 about (20, height / 2).
            val radius = this@CircleTextView.width / 2f
            val boundsWidth = linePaint.strokeWidth
            save()
            drawCircle(radius, this@CircleTextView.height / 2f, radius - boundsWidth / 2, linePaint)
            restore()
            if (text.isNotEmpty()) {
                textRect.right = textPaint.measureText(text, 0, text.length)
                // The rect holds the text's width and line height. With height 40, ascent -12 and
                // descent 4, the line height is 16 and top is 12. Subtracting the negative ascent
                // then puts the baseline at 24.
                textRect.bottom = (textPaint.descent() - textPaint.ascent())
                textRect.top = (this@CircleTextView.height - textRect.bottom) / 2
                save()
                drawText(
                        text, radius - textRect.right / 2, textRect.top - textPaint.ascent(), textPaint
                )
                restore()
            }
        }
    }

    private val linePaint: Paint
        get() = linePaintLazy.value
    private val textPaint: Paint
        get() = textPaintLazy.value
    private val textRect: RectF
        get() = textRectLazy.value
}
