/*
 * Returns a cold Observable: the GET runs once per subscription on the subscriber's scheduler, and
 * any throw inside the callable reaches the subscriber as onError. The instance is created lazily
 * on first use.
 */
package com.bytedance.lifeservice.crm.tab_bar

import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.tab_bar.model.newopen.AIIntentData
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import io.reactivex.Observable

/**
 * Requests the AI intent tip of the new-open tab from the CRM host. The code names no path for
 * it: the setting "lsc.tabbar.ai_intent_path" (a system property) gives it; while it is unset the
 * request fails.
 */
class TabBarRepository private constructor() {
    fun fetchAIIntentInfo(): Observable<AIIntentData> = Observable.fromCallable {
        val path = System.getProperty("lsc.tabbar.ai_intent_path")
            ?: throw IllegalDataException("no ai intent path set")
        val response = NetRequestManager.executeGet(HostConfig.HostUrls.crmHttpsUrl + path, null as Map<String, String>?, null)
        // Gson yields null for an empty body, and that is turned into an error rather than a null
        // item, since fromCallable cannot emit null.
        LsJsonManager.getGsonInstance().fromJson(response.body(), AIIntentData::class.java)
            ?: throw IllegalDataException("empty ai intent info")
    }

    companion object {
        @JvmStatic
        val instance: TabBarRepository by lazy { TabBarRepository() }
    }
}
