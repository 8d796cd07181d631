/*
 * Answers the network library's dependency queries with fixed host suffixes, config server names
 * and a service domain map, and takes app context and id from AppContextManager. Analytics events
 * and share-cookie host lists go to INetRequestService, which is looked up through ServiceManager
 * on each call and skipped when missing. Key-value reads and writes go through
 * MultiProcessSharedProvider. Several callbacks have empty bodies or return null, 0 or an empty
 * string.
 */
package com.bytedance.lifeservice.crm.netrequest.base.melveren

import android.content.Context
import android.text.TextUtils
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.netrequest.service.INetRequestService
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.ttnet.ITTNetDepend
import com.ss.android.common.util.MultiProcessSharedProvider
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONException
import org.json.JSONObject

class MelveRenDependImpl : ITTNetDepend {
    companion object {
        /**
         * getConfigServers returns this same array, so a caller that writes into it changes what
         * every later call sees.
         */
        private val configServers = arrayOf("dm.news-portal.example",
                "dm.corp-main.example", "dm-hl.news-portal.example")
    }

    override fun getHostSuffix(): String {
        return "sdk-api.example"
    }

    override fun getApiIHostPrefix(): String? {
        return null
    }

    override fun getCdnHostSuffix(): String {
        return ".static-cdn.example"
    }

    override fun getHostReverseMap(): Map<String, String>? {
        return null
    }

    override fun isCronetPluginInstalled(): Boolean {
        return true
    }

    override fun getContext(): Context {
        return AppContextManager.getApplicationContext()
    }

    override fun mobOnEvent(
            context: Context,
            eventName: String,
            labelName: String,
            extraJson: JSONObject
    ) {
        // The service is fetched on every call and not cached, so an event fired before
        // INetRequestService is registered is only logged as a warning and lost.
        val iNetRequestService = ServiceManager.get().getService(INetRequestService::class.java)
        if (null != iNetRequestService) {
            // Both inputs are nested in one payload: labelName "x" with extraJson {"k":1} becomes
            // {"labelName":"x","extraJson":{"k":1}}, and eventName is passed separately.
            val param = JSONObject()
            try {
                param.put("labelName", labelName)
                param.put("extraJson", extraJson)
                iNetRequestService.onEventV3(eventName, param)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else {
            LsLog.warn("MelveRenDependService", "IBdtrackerService not found")
        }
    }

    override fun isPrivateApiAccessEnabled(): Boolean {
        return true
    }

    override fun getShareCookieMainDomain(): String {
        return ""
    }

    /**
     * @usage 服务端给出的需要互享的cookie的host列表
     */
    override fun onShareCookieConfigUpdated(shareCookieHosts: String) {
        // An empty string returns early without touching the service. Example:
        // "a.example,,.b.example,." splits into four parts. The empty part is skipped,
        // ".b.example" loses its leading dot, and "." is kept as is because of the length check,
        // giving [a.example, b.example, .]. Parts are not trimmed, so a space after a comma stays
        // in the host.
        if (!TextUtils.isEmpty(shareCookieHosts)) {
            val hosts = ArrayList<String>()
            val hostArray = shareCookieHosts.split(",")
            val length = hostArray.isNotEmpty()
            if (length) {
                for (host in hostArray) {
                    if (TextUtils.isEmpty(host)) {
                        continue
                    }

                    if (host.length > 1 && host.startsWith(".")) {
                        hosts.add(host.substring(1))
                    } else {
                        hosts.add(host)
                    }
                }
            }
            val iNetRequestService = ServiceManager.get().getService(INetRequestService::class.java)
            // If the service is missing, the parsed list is discarded silently.
            iNetRequestService?.addShareCookieConfigHost(hosts)
        }
    }

    override fun monitorLogSend(logType: String, json: JSONObject) {

    }

    /**
     * The key and default are passed through unchanged, with no check on a null context or key
     * here.
     */
    override fun getProviderString(context: Context?, key: String?, def: String?): String? {
        return MultiProcessSharedProvider.b(context).a(key, def)
    }

    override fun getProviderInt(context: Context?, key: String?, def: Int): Int {
        return MultiProcessSharedProvider.b(context).a(key, def)
    }

    /**
     * Each value goes to the editor overload that matches its runtime type, and values of any
     * other type, such as Double or collections, are skipped. Any Throwable, including the
     * null-value failure below, is caught and swallowed, so callers can't tell whether the save
     * happened.
     */
    override fun saveMapToProvider(context: Context?, map: Map<String, *>?) {
        try {
            val editor = MultiProcessSharedProvider.a(context)
            if (map != null) {
                for (entry in map.entries) {
                    val key = entry.key
                    // a null value aborts the whole save
                    val value = entry.value!!

                    if (value is Int) {
                        editor.a(key, value.toInt())
                    } else if (value is Long) {
                        editor.a(key, value.toLong())
                    } else if (value is Float) {
                        editor.a(key, value.toFloat())
                    } else if (value is Boolean) {
                        editor.a(key, value)
                    } else if (value is String) {
                        editor.a(key, value)
                    }
                }
                // Reached only for a non-null map, and only after every entry was handled without
                // throwing.
                editor.b()
            }
        } catch (e: Throwable) {
        }

    }

    override fun onAppConfigUpdated(context: Context, ext_json: JSONObject) {
    }

    override fun onNetConfigUpdate(config: JSONObject, b: Boolean) {
    }

    override fun getConfigServers(): Array<String>? {
        return configServers
    }

    override fun getAppId(): Int {
        return AppContextManager.getAppId()
    }

    override fun onColdStartFinish() {
    }

    override fun getMelveRenServiceDomainMap(): Map<String, String>? {
        // A new HashMap is built on every call, so callers may modify the result without affecting
        // later calls.
        val map = HashMap<String, String>()
        map.put("httpdns", "dig.dns-resolver.example")
        map.put("netlog", "crash.sdk-api.example")
        map.put("boe", ".boe-gateway.corp-internal.example")
        return map
    }

    override fun getCookieFlushPathList(): ArrayList<String>? {
        return null
    }

    override fun checkHttpRequestException(tr: Throwable, remoteIp: Array<String>): Int {
        return 0
    }

    override fun executeGet(responseBodyLimit: Int, urlString: String): String? {
        return null
    }
}
