package com.bytedance.ies.xbridge.system.bridge.calendar.model

/**
 *
 * @param id 日历id
 * @param name 日历名
 * @param displayName 用户可见日历名
 * @param accountType 账户类型
 * @param accountName 账户名称
 * @param visible 显示状态
 * @param ownerAccount 所有者账号
 */
data class CalendarModel(
        val id: Long = 0,
        val name: String? = null,
        val displayName: String? = null,
        val accountType: String? = null,
        val accountName: String? = null,
        val visible: Int = 0,
        val ownerAccount: String? = null
)
