/*
 * On each subscription this sends a GET to the configured path, adding biz_view_id only when a biz
 * view is selected. It then rejects the answer in stages: a failed status as CronetIOException, an
 * unparsable or unsuccessful body as IllegalDataException, and a success with no tabs as
 * IllegalUserException. Only a config that passes every check is written to TabBarCache on this
 * path.
 */
package com.bytedance.lifeservice.crm.tab_bar

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.tab_bar.a.TabBarSelection
import com.bytedance.lifeservice.crm.tab_bar.model.TabBarConfigEntity
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import io.reactivex.Observable

/**
 * Requests the tab bar config of the selected biz view from the CRM host and caches a good one.
 * The code names no path for it: the setting "lsc.tabbar.config_path" (a system property) gives
 * it; while it is unset the request fails as a data error.
 */
object TabBarRequester {
    fun getTabBarConfig(): Observable<TabBarConfigEntity> = Observable.fromCallable {
        val path = System.getProperty("lsc.tabbar.config_path")
            ?: throw IllegalDataException("no tab config path set")
        // With no biz view selected the query map is null.
        val query = TabBarSelection.bizViewId?.let { mapOf("biz_view_id" to it) }
        val response = NetRequestManager.executeGet(HostConfig.HostUrls.crmHttpsUrl + path, null as Map<String, String>?, query)
        if (!response.isSuccessful) {
            throw CronetIOException(response.code(), "tab config request failed")
        }
        val entity = LsJsonManager.getGsonInstance().fromJson(response.body(), TabBarConfigEntity::class.java)
            ?: throw IllegalDataException("empty tab config")
        if (!entity.isSuccess) {
            // The server's own status message becomes the error text.
            throw IllegalDataException(entity.statusMsg)
        }
        if (entity.tabData.isNullOrEmpty()) {
            throw IllegalUserException("no tabs for this user")
        }
        TabBarCache.saveCache(entity)
        entity
    }
}
