/*
 * Wraps one module of a group: a title TextView with the module's plugin name and a module_content
 * frame that holds the module's view. Setting module refreshes the title, and showModuleView swaps
 * the frame's content for the given view.
 */
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.plugin.PluginModule

class GroupModuleItemContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ModuleContainer(context, attrs, defStyleAttr) {

    var module: PluginModule? = null
        set(value){
            field = value
            this.bindModule()
        }

    override fun showModuleView(view: View) {
        // The frame is cleared first, so it holds at most one module view.
        findViewById<FrameLayout>(R.id.module_content).removeAllViews()
        // A View can have only one parent, and addView throws if it already has one. A view still
        // held by another ViewGroup is therefore detached first.
        if (view.parent is ViewGroup && view.parent != findViewById<FrameLayout>(R.id.module_content)) {
            (view.parent as ViewGroup).removeView(view)
        }
        findViewById<FrameLayout>(R.id.module_content).addView(view)
    }

    override fun initView() {
        // Inflated into this container, so the title and content views are found by findViewById
        // on it.
        mInflater.inflate(R.layout.stark_module_group_item, this)
    }

    private fun bindModule() {
        findViewById<TextView>(R.id.tv_module_title).text = module?.getPluginName()
    }
}
