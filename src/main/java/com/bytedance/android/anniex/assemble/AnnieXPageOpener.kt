/*
 * Routes a schema to BulletRouter under a business id read from the schema itself, with a new
 * RouterOpenConfig for each open.
 */
package com.bytedance.android.anniex.assemble

import android.content.Context
import android.net.Uri
import com.bytedance.ies.bullet.base.BulletRouter
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.base.router.config.RouterOpenConfig

/** Opens AnnieX pages. */
object AnnieXPageOpener {
    /**
     * Opens [schema] as a page of its business (its `bid`, else default_bid) through the container
     * router; false when no page is set up for it.
     */
    @JvmStatic
    fun open(context: Context, schema: Uri): Boolean {
        // A bid= with an empty value counts as absent and falls back to the default bid.
        // getQueryParameter throws on an opaque URI, so only hierarchical schemas get this far.
        val bid = schema.getQueryParameter("bid")?.takeIf { it.isNotEmpty() } ?: ServiceCenter.DEFAULT_BID
        return BulletRouter.open(context, schema, RouterOpenConfig(), bid)
    }
}
