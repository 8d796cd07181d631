/*
 * Draws an image span vertically centred on its text line, shifted by translateX. When the span's
 * actual length differs from mLength, hasDrawn makes the image draw once. After that, the next
 * getSize returns width 0 and the next draw only clears the flag.
 */
package com.bytedance.ies.xelement.text.emoji

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class LynxEmojiSpan : ImageSpan {

    constructor(drawable: Drawable) : this(drawable, null, null)

    constructor(drawable: Drawable, integer: Int?) : this(drawable, integer, null)

    constructor(drawable: Drawable, integer: Int?, mText: CharSequence?) : super(drawable) {
        this.mLength = integer
        this.mText = mText
    }

    /**
     * Spans built this way have no mLength, so the length check never applies.
     */
    constructor(context: Context, resourceId: Int) : super(context, resourceId)

    /**
     * 长度与mLength不一致时，绘制后置为true，下一次绘制跳过
     */
    private var hasDrawn: Boolean = false
    private var mLength: Int? = null
    private var mText: CharSequence? = null
    private var translateX = 0

    override fun getSize(
            paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        if (mLength != null && mLength != end - start) {
            //长度不一致且已经绘制完成，直接返回
            if (hasDrawn) {
                return 0
            }
        }
        val drawable: Drawable = drawable
        val rect: Rect = drawable.bounds
        if (fm != null) {
            var fontMetricsInt = paint.fontMetricsInt
            var fontHeight = (fontMetricsInt.bottom - fontMetricsInt.top)

            val drHeight = rect.bottom - rect.top

            // The line extent is centred on the drawable: for a drawable 40 high and a font height
            // of 20, top = 15 and bottom = 25, so ascent = -25 and descent = 15.
            val top = drHeight / 2 - fontHeight / 4
            val bottom = drHeight / 2 + fontHeight / 4

            fm.ascent = -bottom
            fm.top = -bottom
            fm.bottom = top
            fm.descent = top
        }
        return rect.right
    }

    override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        if (mLength != null && mLength != end - start) {
            if (hasDrawn) {
                hasDrawn = false
                return
            }
        }
        val drawable: Drawable = drawable
        val paintInt = paint.fontMetricsInt
        // Centres the image on the text's midline: with y = 100, ascent -40, descent 10 and a
        // drawable bottom of 40, (200 - 30) / 2 - 20 = 65.
        val transY = (y * 2 + paintInt.descent + paintInt.ascent) / 2 - drawable.bounds.bottom / 2

        // save and restore keep the translation from shifting later drawing on the shared canvas.
        canvas.save()
        canvas.translate(x + translateX, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
        if (mLength != null && mLength != end - start) {
            hasDrawn = true
        }
    }

    fun getText(): CharSequence {
        return mText ?: ""
    }

    fun setTranslateX(translateX: Int) {
        this.translateX = translateX
    }
}
