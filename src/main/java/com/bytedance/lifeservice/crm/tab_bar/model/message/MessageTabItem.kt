/*
 * A tab item that reports the name it was constructed with and passes lifecycle owner, widget, id
 * and label on to AbstractTabItem, with null for that class's last two arguments.
 */
package com.bytedance.lifeservice.crm.tab_bar.model.message

import androidx.lifecycle.LifecycleOwner
import com.bytedance.lifeservice.crm.tab_bar.TabBarModuleWidget
import com.bytedance.lifeservice.crm.tab_bar.model.item.AbstractTabItem

/**
 * The message tab ("message").
 */
class MessageTabItem(
    lifecycleOwner: LifecycleOwner,
    private val tabName: String,
    tabId: String?,
    tabLabel: String?,
    tabBarModuleWidget: TabBarModuleWidget?,
) : AbstractTabItem(lifecycleOwner, tabBarModuleWidget, tabId, tabLabel, null, null) {
    /**
     * The name comes from the caller, not from a fixed string, so whoever builds this item decides
     * what the tab is called.
     */
    override fun getTabName(): String = tabName
}
