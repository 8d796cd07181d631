/*
 * Full-size LinearLayout that acts as a mask: it paints its area with the transparent color and
 * swallows every touch. Each touch event goes to the single registered MaskClickListener.
 */
package com.bytedance.lifeservice.crm.uikit.mask

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.widget.LinearLayout
import com.bytedance.commerce.base.res.getColor
import com.bytedance.lifeservice.crm.uikit.R

class MaskLayout(context: Context) : LinearLayout(context) {

    private var maskClickListener: MaskClickListener? = null

    /**
     * A new Paint is built on every draw, and the rect is filled before the children draw over it.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        val paint = Paint()
        paint.color = getColor(R.color.transparent)

        canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        super.dispatchDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        maskClickListener?.onMaskClick()

        // Returning true consumes every event (down, move and up), so views beneath never receive
        // touches, and the listener fires once per event, not once per tap.
        return true
    }

    /**
     * 设置蒙层点击监听
     */
    fun setMaskClickListener(listener: MaskClickListener) {
        this.maskClickListener = listener
    }

    interface MaskClickListener {

        /**
         * 蒙层点击处理
         */
        fun onMaskClick()
    }
}
