/*
 * Inflates the given layout, or stark_floating_view by default, into the floating view and lets
 * callers change the image in its icon view.
 */
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bytedance.ies.stark.R

class DefaultFloatingView(context: Context, layout: Int) : StarkFloatingView(context, null) {
    private val mIcon: ImageView

    constructor(context: Context) : this(context, R.layout.stark_floating_view)

    init {
        View.inflate(context, layout, this)
        mIcon = findViewById(R.id.icon)!!
    }

    fun setIconImage(resId: Int) {
        mIcon.setImageResource(resId)
    }
}
