/*
 * Facade that forwards resource-tracking and Gecko calls to two services, each resolved lazily
 * through ServiceManager on first use. Request and response events, per-view response lists,
 * loader clients and Gecko info lookups go to IResourceService, while cache clearing and channel
 * versions go to IGeckoService. When a service is missing, commands do nothing and queries fall
 * back to an empty list, false, null or -1.
 */
package com.bytedance.ies.stark.core.resource

import android.view.View
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.gecko.IGeckoService

object ResourceManager {

    /**
     * The lookup runs once and its result is cached, even when it is null, so a service registered
     * after first access is never seen here.
     */
    private val resourceService: IResourceService? by lazy {
        ServiceManager.getService(IResourceService::class.java)
    }

    private val geckoService: IGeckoService? by lazy {
        ServiceManager.getService(IGeckoService::class.java)
    }

    fun getResourceList(): List<ResourceResponse> = resourceService?.getResourceList() ?: ArrayList()

    fun addResourceLoadClient(client: ResourceLoaderClient) {
        resourceService?.addResourceLoadClient(client)
    }

    fun removeResourceLoadClient(client: ResourceLoaderClient) {
        resourceService?.removeResourceLoadClient(client)
    }

    fun onRequest(request: ResourceRequest) {
        resourceService?.onRequest(request)
    }

    fun onResponse(response: ResourceResponse) {
        resourceService?.onResponse(response)
    }

    fun getInstanceResponseList(instance: View?): List<ResourceResponse> {
        return resourceService?.getInstanceResponseList(instance) ?: ArrayList()
    }

    fun getInstanceOrNullResponseList(instance: View?): List<ResourceResponse> {
        return resourceService?.getInstanceOrNullResponseList(instance) ?: ArrayList()
    }

    fun clearInstanceResponseList(instance: View?) {
        resourceService?.clearInstanceResponseList(instance)
    }

    fun isTargetResponse(targetView: View?, response: ResourceResponse): Boolean {
        return resourceService?.isTargetResponse(targetView, response) ?: false
    }

    fun getGeckoInfo(bundle: String?): GeckoInfo? {
        return resourceService?.getGeckoInfo(bundle)
    }

    fun clearGeckoResource() {
        geckoService?.clearResource()
    }

    /**
     * -1 is returned only when there is no Gecko service; otherwise the service's value passes
     * through unchanged.
     */
    fun getGeckoChannelVersion(accessKey: String, channel: String): Long {
        return geckoService?.getChannelVersion(accessKey, channel) ?: -1
    }

    fun setXResourceLoaderCDNCacheDisabled(disabled: Boolean) {
        resourceService?.setXResourceLoaderCDNCacheDisabled(disabled)
    }
}
