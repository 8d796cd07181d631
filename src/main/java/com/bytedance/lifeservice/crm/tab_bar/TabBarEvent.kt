package com.bytedance.lifeservice.crm.tab_bar

/**
 * Asks the tab bar to show (switch true) or hide (false) itself.
 */
data class TabBarEvent(
    val switch: Boolean
)
