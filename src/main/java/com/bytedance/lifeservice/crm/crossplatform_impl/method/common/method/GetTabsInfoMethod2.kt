/*
 * Reports the tab bar state to a page. It sends the cached tab config as a plain map, plus the tab
 * names held in the memory cache and the pending cache.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.tab_bar.TabBarCache
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.google.gson.reflect.TypeToken

class GetTabsInfoMethod2 : GetTabsInfoMethod() {
    override fun handle(model: Params, block: CompletionBlock<Result2>, type: XBridgePlatformType) {
        fetchTabsInfo(model, block, type)
    }

    fun fetchTabsInfo(params: Params, block: CompletionBlock<Result2>, type: XBridgePlatformType) {
        val tabsConfig = TabBarCache.loadCache()
        // Converting the config to JSON and back yields a Map<String, Any> the bridge can carry.
        // Gson reads plain numbers as Double, so a value 2 comes back as 2.0.
        val tabsMap = try {
            tabsConfig?.let { LsJsonManager.getGsonInstance().toJson(it) }
            ?.let { LsJsonManager.getGsonInstance().fromJson<Map<String, Any>>(it, object : TypeToken<Map<String, Any>>() {}.type) }
        } catch (e: Exception) {
            // A conversion error is only logged, and the call still succeeds with a null tabs map.
            LsLog.error("GetTabsInfoMethod", "getTabsInfo error", e)
            null
        }
        XBridgeUtils.createModel(Result2::class.java).let {
            it.setTabsResponse(tabsMap)
            // Each tab name is null when its cache holds nothing.
            it.setCurrentTab(TabBarCache.getMemoryCache()?.tabName)
            it.setLastTab(TabBarCache.getPendingCache()?.tabName)
            block.onSuccess(it)
        }


    }
}
