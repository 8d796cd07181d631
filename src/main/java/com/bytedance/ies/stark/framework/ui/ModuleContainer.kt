/*
 * Base FrameLayout for module panels: every constructor wraps the context in the Stark_Base theme,
 * and the init block calls the subclass's initView during construction. The layoutId overload
 * inflates without a parent and hands the view to the subclass's showModuleView.
 */
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.bytedance.ies.stark.R

abstract class ModuleContainer : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ContextThemeWrapper(context, R.style.Stark_Base), attrs, defStyleAttr)

    val mInflater: LayoutInflater = LayoutInflater.from(ContextThemeWrapper(context, R.style.Stark_Base))

    init {
        // Runs before subclass property initializers, so initView cannot rely on them.
        initView()
    }

    protected abstract fun initView()

    abstract fun showModuleView(view: View)

    fun showModuleView(layoutId: Int): View {
        val view = mInflater.inflate(layoutId, null)
        showModuleView(view)
        return view
    }
}
