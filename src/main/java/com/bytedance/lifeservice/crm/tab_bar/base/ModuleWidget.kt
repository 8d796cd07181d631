/*
 * Base for linear-layout widgets that render a module: each subclass lists the triggers that
 * receive its actions, and holds a view model and the data it shows.
 */
package com.bytedance.lifeservice.crm.tab_bar.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModel

abstract class ModuleWidget<T : CoroutineLabel<*>> : LinearLayoutCompat {
    interface ActionTrigger {
        fun onTrigger(task: Action)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ViewModel

    abstract fun getActionTriggers(): List<ActionTrigger>

    var data: CoroutineLabel<*>? = null
}
