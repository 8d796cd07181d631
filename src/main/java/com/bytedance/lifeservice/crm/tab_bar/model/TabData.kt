/*
 * Gson fills these from the JSON keys "key" and "tab_bar_data"; either stays null when its key is
 * absent.
 */
package com.bytedance.lifeservice.crm.tab_bar.model

import com.google.gson.annotations.SerializedName

/**
 * One tab of a module: its key (the tab's name, e.g. "home" or "message") and what it shows.
 */
class TabData {
    @SerializedName("key")
    val key: String? = null

    @SerializedName("tab_bar_data")
    val tabBarData: TabBarData? = null
}
