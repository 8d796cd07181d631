/*
 * Gson model for one tab bar module: the tab entries shown for a biz view, a sidebar flag and URL,
 * a default tab index and a hash_code string. Equality and hashing cover all six fields. The tab
 * list is compared element by element, using each TabData's own equals.
 */
package com.bytedance.lifeservice.crm.tab_bar.model

import com.google.gson.annotations.SerializedName

class TabBarModuleDSLData {
    @SerializedName("hash_code")
    val hashCode: String? = null

    @SerializedName("data")
    val data: List<TabData>? = null

    @SerializedName("biz_view_id")
    val bizViewId: String? = null

    @SerializedName("sidebar_enable")
    val sidebar_enable: Int = 0

    @SerializedName("sidebar_url")
    val sidebar_url: String? = null

    @SerializedName("default_tab_index")
    val defaultTabIndex: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabBarModuleDSLData) return false

        if (hashCode != other.hashCode) return false
        if (data != other.data) return false
        if (bizViewId != other.bizViewId) return false
        if (sidebar_enable != other.sidebar_enable) return false
        if (sidebar_url != other.sidebar_url) return false

        return defaultTabIndex == other.defaultTabIndex
    }

    override fun hashCode(): Int {
        var result = hashCode?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (bizViewId?.hashCode() ?: 0)
        result = 31 * result + sidebar_enable.hashCode()
        result = 31 * result + (sidebar_url?.hashCode() ?: 0)
        result = 31 * result + defaultTabIndex.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabBarModuleDSLData(hashCode=$hashCode, data=$data, bizViewId=$bizViewId, sidebar_enable=$sidebar_enable, sidebar_url=$sidebar_url, defaultTabIndex=$defaultTabIndex)"
    }
}
