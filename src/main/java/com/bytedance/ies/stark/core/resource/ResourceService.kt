/*
 * Keeps every response reported through onResponse in one list shared by all views, and passes
 * load starts and finishes on to each registered client. The lookups filter that list by the view
 * each response names. getGeckoInfo maps a local file path back to the package it belongs to.
 */
package com.bytedance.ies.stark.core.resource

import android.view.View
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.ies.stark.util.StarkGlobalSp
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The tool's global resource list: every load a loader listener reports, newest last (at most
 * MAX_SIZE), handed on to the registered clients.
 */
class ResourceService : IResourceService {
    /**
     * Copy-on-write lists let a client remove itself, or a reader iterate, while notifications are
     * going out.
     */
    private val clients = CopyOnWriteArrayList<ResourceLoaderClient>()
    private val responses = CopyOnWriteArrayList<ResourceResponse>()

    override fun onCreate() {
    }

    override fun addResourceLoadClient(client: ResourceLoaderClient) {
        clients.addIfAbsent(client)
    }

    override fun removeResourceLoadClient(client: ResourceLoaderClient) {
        clients.remove(client)
    }

    /** The resource loader panel's switch (ResourceHookManager.KEY_DISABLE_CACHE), which its CDN urls read. */
    override fun setXResourceLoaderCDNCacheDisabled(disabled: Boolean) {
        StarkGlobalSp.putBoolean("disable_cache", disabled)
    }

    override fun clearInstanceResponseList(view: View?) {
        // A null view removes only the responses that name no view.
        responses.removeAll { it.targetView == view }
    }

    override fun onRequest(request: ResourceRequest) {
        clients.forEach { it.onLoadStart(request) }
    }

    override fun onResponse(response: ResourceResponse) {
        responses.add(response)
        // Drops the oldest first: the 501st response pushes out the one at index 0.
        while (responses.size > MAX_SIZE) responses.removeAt(0)
        clients.forEach { it.onLoadFinish(response) }
    }

    override fun getInstanceResponseList(view: View?): List<ResourceResponse> = responses.filter { it.targetView == view }

    /** A view's loads and those no container claims. */
    override fun getInstanceOrNullResponseList(view: View?): List<ResourceResponse> =
        responses.filter { it.targetView.let { target -> target == null || target == view } }

    /**
     * A copy, so later loads do not change the list the caller holds.
     */
    override fun getResourceList(): List<ResourceResponse> = ArrayList(responses)

    /** The package of a file under a registered access key's folder: <dir>/<ak>/<channel>/<version>/... */
    override fun getGeckoInfo(url: String?): GeckoInfo? {
        url ?: return null
        for ((ak, dir) in GeckoGlobalManager.inst().accessKeyDirs) {
            // Requiring the separator keeps a sibling folder, whose name only starts like dir,
            // from matching.
            if (!url.startsWith(dir + File.separator)) continue
            // With dir /data/gecko and url /data/gecko/ak/main/12/a.js, paths is [ak, main, 12,
            // a.js], giving channel main and version 12; a version that is not a number becomes 0.
            val paths = url.substring(dir.length + 1).split(File.separator)
            if (paths.size < 3 || paths[0] != ak) continue
            return GeckoInfo().apply {
                this.ak = ak
                this.channel = paths[1]
                this.resDir = dir + File.separator + ak
                this.version = paths[2].toLongOrNull() ?: 0L
            }
        }
        return null
    }

    override fun isTargetResponse(view: View?, response: ResourceResponse) = response.targetView == view

    private companion object {
        const val MAX_SIZE = 500
    }
}
