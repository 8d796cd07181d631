/*
 * Lists a group's plugin modules vertically, one GroupModuleItemContainer each. Assigning
 * groupModules rebuilds the list. removeAllModules asks each module to remove its plugin view and
 * should be called when the list is discarded, as GlobalGroupDialog does on dismiss.
 */
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.plugin.PluginModule

class GroupModuleLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyleRes) {

    var groupModules: List<PluginModule>? = null
        set(value){
            field = value
            bindModules()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.stark_group_module_layout, this)
    }

    /**
     * Each set clears the earlier containers before adding new ones, and clickPluginView is given
     * each container.
     */
    private fun bindModules() {
        findViewById<LinearLayout>(R.id.ll_group_module_list).removeAllViews()
        groupModules?.forEach { module ->
            val itemContainer = GroupModuleItemContainer(context)
            itemContainer.module = module
            findViewById<LinearLayout>(R.id.ll_group_module_list).addView(itemContainer)
            // Called only after the container is added to the list, so the container is already in
            // the hierarchy when the module receives it.
            module.clickPluginView(itemContainer)
        }
    }

    fun removeAllModules() {
        // Leaves the containers in place. Only each module's plugin view is removed, and a null
        // list does nothing.
        groupModules?.forEach {
            it.removePluginView()
        }
    }
}
