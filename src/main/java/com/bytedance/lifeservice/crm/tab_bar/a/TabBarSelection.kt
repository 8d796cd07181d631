/*
 * One static slot: both getters return bizViewId as it is, which is null until some caller assigns
 * it.
 */
package com.bytedance.lifeservice.crm.tab_bar.a

/**
 * The life biz view the tab bar shows: the tab requests, the reports and the config entity read it.
 */
object TabBarSelection {
    @JvmStatic
    var bizViewId: String? = null

    @JvmStatic
    fun getLifeBizViewId(): String? = bizViewId

    @JvmStatic
    fun getData(): String? = bizViewId
}
