/*
 * Declares schema routing: checking whether a schema can open, opening it directly or
 * asynchronously with a Boolean callback, rewriting URLs, and pre-creating container views.
 */
package com.ss.android.ugc.aweme.aweme_flower_api.router

import com.bytedance.ies.bullet.ui.common.BulletContainerView

interface IFlowerPluginRouterService {
    /**
     * 直接打开某一个页面
     */
    fun openSchema(schema: String): Boolean

    /**
     * 异步打开某一个页面
     */
    fun openSchemaAsync(
        schema: String,
        mode: Int = 0,
        callback: ((Boolean) -> Unit)
    )

    /**
     * 判断schema是否可以打开
     */
    fun canOpen(schema: String): Boolean

    /**
     * A one-argument call canOpen(schema) always binds to the single-parameter overload, because
     * Kotlin prefers candidates that need no default values.
     */
    fun canOpen(schema: String, openPlugin: Boolean = false): Boolean

    fun redirect(url: String): String

    fun backToCampaignPage(type: CampaignEntryType)

    enum class PageType {
        FULL,
        POPUP,
    }

    fun parsePageType(value: String?): PageType

    /**
     * 新建一个View，对于复杂页面可以提前创建好这个View
     */
    fun createView(): BulletContainerView

}
