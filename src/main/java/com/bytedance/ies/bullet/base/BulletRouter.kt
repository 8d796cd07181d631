// Stands in for the bullet container SDK's router: a schema opened for a bid goes through that bid's
// schema steps (registered with its kit context, then the caller's), and its page activity is started.
package com.bytedance.ies.bullet.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.ies.bullet.core.BulletContainerManager
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.base.router.config.RouterOpenConfig
import com.bytedance.ies.bullet.service.schema.SchemaData
import com.bytedance.ies.bullet.service.schema.SchemaStep
import com.bytedance.ies.bullet.service.sdk.SchemaInterceptor

/**
 * open picks a kit context, rewrites the schema through its steps and starts the page activity;
 * close finishes a registered container's activity.
 */
object BulletRouter {
    /**
     * Extra carrying the bid of the kit context actually used, which is default_bid when the
     * requested bid had no context.
     */
    const val EXTRA_BID = "__bullet_bid"

    /** False when no kit context is registered for [bid] (nor default_bid) or it names no page activity. */
    @JvmStatic
    @JvmOverloads
    fun open(context: Context, uri: Uri, config: RouterOpenConfig, bid: String = ServiceCenter.DEFAULT_BID): Boolean {
        // Falls back to default_bid's context, so, for example, an unregistered bid opens
        // default_bid's page.
        val kitContext = BulletKitContextRegistry.get(bid) ?: BulletKitContextRegistry.get(ServiceCenter.DEFAULT_BID) ?: return false
        val page = kitContext.pageConfig?.activityClazz ?: return false
        val data = SchemaData(uri, config.bundle)
        // The kit context's interceptors run before the caller's, and of the caller's interceptors
        // only SchemaInterceptor entries are kept.
        val steps = kitContext.schemaConfig?.interceptors.orEmpty() + config.interceptors.filterIsInstance<SchemaInterceptor>()
        for (step in steps) {
            // A failed step is only logged, and only when it is a SchemaStep; the loop continues
            // and the page still opens.
            if (!step.convert(data) && step is SchemaStep) {
                android.util.Log.w("BulletRouter", step.getFailMessage())
            }
        }
        val intent = Intent(context, page).setData(data.getUri()).putExtra(EXTRA_BID, kitContext.bid)
        // Caller extras are added after EXTRA_BID, so a bundle key with that name overrides it.
        config.bundle?.let { intent.putExtras(it) }
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }

    /** Finishes the activity of the container whose session id is [containerId]. */
    @JvmStatic
    fun close(containerId: String): Boolean {
        // Returns false when the id is not registered or when its session's context is not an
        // Activity.
        val activity = BulletContainerManager.getInstance().getContainer(containerId)?.bulletContext?.context as? Activity
            ?: return false
        activity.finish()
        return true
    }
}
