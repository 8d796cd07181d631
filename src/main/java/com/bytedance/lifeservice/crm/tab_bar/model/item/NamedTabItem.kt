/*
 * A tab item that only carries the display name it was built with; lifecycle owner, widget, id and
 * label go to AbstractTabItem, whose last two arguments get null.
 */
package com.bytedance.lifeservice.crm.tab_bar.model.item

import androidx.lifecycle.LifecycleOwner
import com.bytedance.lifeservice.crm.tab_bar.TabBarModuleWidget

/**
 * A plain tab: its name and schema, nothing more.
 */
class NamedTabItem(
    lifecycleOwner: LifecycleOwner,
    private val tabName: String,
    tabId: String?,
    tabLabel: String?,
    tabBarModuleWidget: TabBarModuleWidget?,
) : AbstractTabItem(lifecycleOwner, tabBarModuleWidget, tabId, tabLabel, null, null) {
    /**
     * Returns the constructor's name as given, with no lookup or change.
     */
    override fun getTabName(): String = tabName
}
