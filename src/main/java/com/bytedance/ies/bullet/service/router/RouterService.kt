/*
 * open passes the uri to BulletRouter with a default RouterOpenConfig and this service's bid, and
 * returns the router's answer.
 */
package com.bytedance.ies.bullet.service.router

import android.content.Context
import android.net.Uri
import com.bytedance.ies.bullet.base.BulletRouter
import com.bytedance.ies.bullet.service.base.router.config.RouterOpenConfig

/** A bid's page router: opens a schema as a page of [bid]. */
class RouterService(val bid: String) {
    fun open(context: Context, uri: Uri): Boolean = BulletRouter.open(context, uri, RouterOpenConfig(), bid)
}
