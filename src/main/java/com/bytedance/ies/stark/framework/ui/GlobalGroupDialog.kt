/*
 * Opens a full-screen-height dialog anchored at the bottom for a group of plugin modules. A black
 * TitleBar with a back button that dismisses the dialog sits above a GroupModuleLayout. The title
 * comes from the first module's group name, and assigning groupModules makes the layout build one
 * container per module. On dismiss, removeAllModules asks every module to remove its plugin view.
 */
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.plugin.PluginModule

class GlobalGroupDialog(context: Context, private val groupModules: List<PluginModule>?) : BaseDebugDialog(context) {
    var groupModuleLayout: GroupModuleLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            val height = context.resources.displayMetrics.heightPixels
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            // A dim amount of 1.0 fully darkens whatever lies behind the dialog.
            it.setDimAmount(1.0f)
            it.setWindowAnimations(R.style.stark_bottom_animation)
            it.decorView.setPadding(0, 0, 0, 0)
            val wl = it.attributes
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            // The height is the display's full pixel height rather than MATCH_PARENT.
            wl.height = height
            wl.horizontalMargin = 0.0f
            it.attributes = wl
        }
        val vg = LinearLayout(context)
        vg.orientation = LinearLayout.VERTICAL


        val titleBar = TitleBar(context)
        titleBar.setBackgroundColor(context.resources.getColor(android.R.color.black))
        titleBar.setTitleColor(context.resources.getColor(R.color.stark_white))
        titleBar.setLeftImageResource(R.drawable.stark_ic_back)
        titleBar.setLeftClickListener {
            dismiss()
        }
        vg.addView(titleBar)

        groupModuleLayout = GroupModuleLayout(context)
        vg.addView(groupModuleLayout)

        setContentView(vg)
        groupModules?.let {
            if (it.isNotEmpty()) {
                // With an empty list, the title is never set. A null group name gives an empty
                // title.
                titleBar.setTitle(it[0].getGroupName()?: "")
            }
            groupModuleLayout?.groupModules = groupModules
        }

        setOnDismissListener {
            groupModuleLayout?.let {
                it.removeAllModules()
            }
        }
    }
}
