/*
 * Several hooks feed ResourceManager. The Forest request interceptor rewrites each new request
 * from ResourceLoadHelper's switches and records it. The Forest load interceptor, the hybrid
 * loader monitor and the bus listener record finished loads as responses. Forest's log lines go to
 * XDBLog, split by level. A Gecko update listener holds the page's view weakly and asks
 * ResourceLoadHelper for a dialog while that view still exists. ShowAutoUpdateDialog is the
 * Runnable that builds that dialog.
 */
package com.bytedance.stark.plugin.hybrid_setting.resource

import android.app.Activity
import android.app.AlertDialog
import android.util.Log
import android.view.View
import com.bytedance.forest.interceptor.LoadInterceptor
import com.bytedance.forest.interceptor.RequestInterceptor
import com.bytedance.forest.model.LoadParams
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.Response
import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.geckox.model.a_2
import com.bytedance.ies.stark.core.resource.ResourceManager
import com.bytedance.ies.stark.core.resource.ResourceResponse
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.bus.XEvent
import com.bytedance.ies.stark.framework.bus.XEventListener
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.intercept.GlobalResourceInterceptor
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo
import java.lang.ref.WeakReference

/**
 * Applies the panel's switches to each Forest request as it is built (url replacement, forced
 * sources, the Default/Disable/Enable spinners) and records the request.
 */
class ListenForestRequestInterceptor : RequestInterceptor {
    override fun onRequestCreated(request: Request) {
        // The url is written through a reflected field before any switch is applied. The request
        // recorded at the end therefore carries the replaced url.
        ResourceLoadHelper.requestUrlField.set(request, ResourceLoadHelper.hookUrlIfNeed(request.url))
        // -1 keeps the request's own setting, 1 turns the source on, and any other value turns it
        // off. For example, disableGecko = 0 gives enabled(0, x) = false, so disableOffline
        // becomes true.
        fun enabled(value: Int, current: Boolean) = if (value == -1) current else value == 1
        // The disable flags are negated going in and coming out, because enabled() works in terms
        // of a source being on.
        request.disableOffline = !enabled(ResourceLoadHelper.disableGecko, !request.disableOffline)
        request.disableBuiltin = !enabled(ResourceLoadHelper.disableBuiltin, !request.disableBuiltin)
        request.disableCdn = !enabled(ResourceLoadHelper.disableCDN, !request.disableCdn)
        // The cache flags are already positive, so they are not negated.
        request.enableCDNCache = enabled(ResourceLoadHelper.disableCDNCache, request.enableCDNCache)
        request.enableMemoryCache = enabled(ResourceLoadHelper.disableMemoryCache, request.enableMemoryCache)
        // The force switches run after the spinners and override them; forceLocal turns off only
        // the CDN.
        if (ResourceLoadHelper.forceLocal) {
            request.disableCdn = true
        }
        if (ResourceLoadHelper.forceOnline) {
            request.disableOffline = true
            request.disableBuiltin = true
        }
        // The downgrade test makes every source fail, so the container takes its fallback.
        if (ResourceLoadHelper.forceFallbackH5) {
            request.disableOffline = true
            request.disableBuiltin = true
            request.disableCdn = true
        }
        // Recorded last, so the tool sees the request as rewritten above.
        ResourceManager.onRequest(ResourceLoadHelper.parseForestRequest(request))
    }
}

/** Records each finished Forest load in the tool's resource list. */
open class ListenForestLoadInterceptor : LoadInterceptor {
    /**
     * Nothing is recorded at load start; only finished loads reach the tool.
     */
    override fun onLoadStart(url: String, loadParams: LoadParams) {
    }

    override fun onLoadFinished(response: Response) {
        ResourceManager.onResponse(ResourceLoadHelper.parseForestResponse(response))
    }
}

/**
 * Adds no members, so subclasses inherit the recording of finished loads.
 */
abstract class ListenForestRequestInterceptorV2 : ListenForestLoadInterceptor()

/** Forest's log goes to the tool's log. */
object ListenForestLogListener : (Int, String?, String, Throwable?) -> Unit {
    override fun invoke(level: Int, tag: String?, msg: String, throwable: Throwable?) {
        // Levels at or above Log.ERROR (6) go to XDBLog.e with the throwable; lower levels,
        // warnings included, go to debug without it. A null tag prints as Forest_null.
        if (level >= Log.ERROR) XDBLog.e("Forest_$tag", msg, throwable) else XDBLog.d("Forest_$tag", msg)
    }
}

/** Records each load of the hybrid kit's resource loader. */
class ListenResourceLoaderMonitor : GlobalResourceInterceptor.Monitor {
    override fun onLoadSuccess(info: ResourceInfo, config: TaskConfig) {
        ResourceManager.onResponse(ResourceLoadHelper.parseResourceLoaderResponse(info, config))
    }

    override fun onLoadFail(info: ResourceInfo, config: TaskConfig, e: Throwable?) {
        // A missing throwable is replaced, so parseResourceLoaderResponse always receives a
        // non-null error on this path.
        ResourceManager.onResponse(ResourceLoadHelper.parseResourceLoaderResponse(info, config, e ?: Exception("load failed")))
    }
}

/** A Lynx resource load the X resource loader reports on the tool's bus, as a ResourceResponse. */
class ListenXResourceLoader : XEventListener {
    /**
     * Events whose localData is not a ResourceResponse are ignored.
     */
    override fun onEvent(event: XEvent) {
        (event.localData as? ResourceResponse)?.let { ResourceManager.onResponse(it) }
    }
}

/** A channel updated for a page still shown: tells the user once. */
abstract class ListenAutoUpdate(private val viewRef: WeakReference<View>) : GeckoUpdateListener() {
    override fun onUpdateSuccess(geckoPackage: a_2?, version: Long) {
        // A view that has been collected means the page is gone, and the update passes without a
        // dialog.
        if (viewRef.get() != null) {
            ResourceLoadHelper.showAutoUpdateDialog()
        }
    }
}

/**
 * Builds the dialog only when run, so it can be posted to a thread. The OK button has no listener
 * and only dismisses the dialog.
 */
class ShowAutoUpdateDialog(private val activity: Activity) : Runnable {
    override fun run() {
        AlertDialog.Builder(activity)
            .setTitle("Gecko")
            .setMessage("The page's gecko channel was updated; reopen the page to use it.")
            .setPositiveButton("OK", null)
            .show()
    }
}
