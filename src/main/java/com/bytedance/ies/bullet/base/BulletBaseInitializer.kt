/*
 * Entry points for tools. initialize registers a RouterService for default_bid only when the
 * locator has none, so repeat calls and a host's own registration are left alone. init is an
 * alias, and open delegates to BulletRouter.
 */
package com.bytedance.ies.bullet.base

import android.content.Context
import android.net.Uri
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.base.locator.ServiceLocator
import com.bytedance.ies.bullet.service.base.router.config.RouterOpenConfig
import com.bytedance.ies.bullet.service.router.RouterService

/**
 * Sets the container up for tools that open pages on their own: default_bid's router (which every
 * bid without one of its own falls back to); the container itself is the host's to set up (its kit
 * context registration). Then opens pages through the router.
 */
object BulletBaseInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        if (ServiceLocator.getService(ServiceCenter.DEFAULT_BID, RouterService::class.java) == null) {
            ServiceLocator.register(ServiceCenter.DEFAULT_BID, RouterService(ServiceCenter.DEFAULT_BID))
        }
    }

    /**
     * Same as initialize, under a second name for callers that use init.
     */
    @JvmStatic
    fun init(context: Context) = initialize(context)

    /** Opens [uri] as a page of [bid]; false when no page is set up for it. */
    @JvmStatic
    fun open(context: Context, uri: Uri, config: RouterOpenConfig, bid: String): Boolean =
        BulletRouter.open(context, uri, config, bid)
}
