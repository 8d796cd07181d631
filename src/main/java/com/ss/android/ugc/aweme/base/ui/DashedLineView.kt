/*
 * Draws one horizontal line, solid or dashed, whose thickness is the view's height. The paint is
 * built lazily as black, anti-aliased and round-capped; setColor takes a color resource id, and
 * onDraw resets the stroke width from the current height on every draw.
 */
package com.ss.android.ugc.aweme.base.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class DashedLineView @JvmOverloads constructor(context: Context) : View(context) {

    private var dashed: Boolean = false
    private var spacing: Int = 0
    private var dashWidth: Int = 0

    fun setColor(color: Int) {
        linePaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    private val linePaint: Paint by lazy {
        Paint().apply {
            color = Color.BLACK
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            linePaint.strokeWidth = this@DashedLineView.height.toFloat()
            val paddingLeft = ViewCompat.getPaddingStart(this@DashedLineView).toFloat()
            val paddingRight = ViewCompat.getPaddingEnd(this@DashedLineView).toFloat()
            // Round caps jut out by half the stroke, so the line starts that far inside the start
            // padding: height 8 and padding 4 give startX 8.
            var startX =
                paddingLeft + if (linePaint.strokeCap == Paint.Cap.ROUND) linePaint.strokeWidth / 2f else 0f
            val startY = this@DashedLineView.height.toFloat() / 2f
            // Integer division: width 100 and spacing 10 give 10 dashes whose starts are dashWidth
            // + spacing apart; a spacing of zero or less draws no dashes.
            val dashCount = if (spacing > 0) this@DashedLineView.width / spacing else 0
            if (dashed) {
                for (i in 0 until dashCount) {
                    drawLine(
                            startX, startY, startX + dashWidth, startY, linePaint
                    )
                    startX += (dashWidth + spacing).toFloat()
                }
            } else {
                drawLine(
                        startX, startY, this@DashedLineView.width - paddingRight, startY, linePaint
                )
            }
        }
    }
}
