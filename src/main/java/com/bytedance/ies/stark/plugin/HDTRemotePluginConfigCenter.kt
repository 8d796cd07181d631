/*
 * Keeps the list of remote plugin configs, saves it as JSON in global shared preferences, and
 * installs or uninstalls plugins to match it. init runs once: it registers a handler for custom
 * plugin schemas, loads the saved list, installs every saved config, then requests the server's
 * list. Configs added through a schema get installType 1 and survive server refreshes. Server
 * configs get 0 and are replaced by each non-empty server response. Every change to
 * localConfigList is followed by flushLocalConfig so storage matches memory.
 */
package com.bytedance.ies.stark.plugin

import android.net.Uri
import android.widget.Toast
import com.bytedance.ies.stark.framework.HybridDevTool
import com.bytedance.ies.stark.framework.ISchemaHandler
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.remote.HttpCallback
import com.bytedance.ies.stark.framework.service.remote.IHttpService
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.ies.stark.util.Task
import org.json.JSONArray
import org.json.JSONObject

object HDTRemotePluginConfigCenter {
    private const val CONFIG_STORAGE_KEY = "CONFIG_STORAGE_KEY"
    internal val localConfigList = mutableListOf<RemotePluginConfig>()
    /**
     * Set before any work is done, so repeated init calls return immediately.
     */
    private var hasInit = false

    /**
     * Looked up lazily; if no service is found, getRemotePluginList does nothing.
     */
    private val httpService by lazy {
        ServiceManager.getService(IHttpService::class.java, "CommHttpService")
    }

    internal fun flushLocalConfig() {
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        localConfigList.forEach {
            val json = it.toJson()
            jsonArray.put(json)
        }
        // Rewrites the whole list in the {"data":[...]} shape that readLocalStorageConfig parses.
        jsonObject.put("data", jsonArray)
        StarkGlobalSp.putString(CONFIG_STORAGE_KEY, jsonObject.toString())
    }

    fun init() {
        if (hasInit) {
            return
        }
        hasInit = true
        HybridDevTool.addSchemaHandler(object : ISchemaHandler {
            override fun isUrlSupported(schema: String): Boolean =
                schema.startsWith("xdb://custom_plugin/")

            override fun handleUrl(schema: String): Boolean = handlePluginConfigSchema(schema)
        })
        // The saved list is loaded and installed before the remote fetch, so the server response
        // is reconciled against it.
        readLocalStorageConfig()
        localConfigList.forEach {
            PluginManager.installRemotePlugin(it)
        }
        getRemotePluginList()
    }

    internal fun handlePluginConfigSchema(schema: String): Boolean {
        runCatching {
            val schemaUri = Uri.parse(schema)
            val path = schemaUri.path
            val name = schemaUri.getQueryParameter("name")
            val type = schemaUri.getQueryParameter("type")
            val url = schemaUri.getQueryParameter("url")
            // All three parameters are required; if any is missing, a failure toast is shown and
            // nothing changes.
            if (url.isNullOrEmpty() || name.isNullOrEmpty() || type.isNullOrEmpty()) {
                Task.runOnUiThread {
                    Toast.makeText(
                        Stark.getApplication(),
                        "扫码失败，请检查schema是否合法",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                return true
            }
            val config = RemotePluginConfig(type, url, name, 1)
            // Operations other than add or remove change no config.
            val setOperation = path?.removePrefix("/")
            if (setOperation == "add") {
                addConfig(config)
            } else if (setOperation == "remove") {
                removeConfig(config)
            }
            Task.runOnUiThread {
                Toast.makeText(
                    Stark.getApplication(),
                    "Plugin has been $setOperation successfully.",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }.onFailure {
            // Any exception from parsing or from add or remove ends here with a generic failure
            // toast.
            Task.runOnUiThread {
                Toast.makeText(
                    Stark.getApplication(),
                    "Plugin operation failed.",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
        return true
    }

    /**
     * Returns a new single-entry list that is not added to localConfigList. Its type "webview"
     * resolves to WEB_VIEW through parseType's fallback.
     */
    fun provideFakeConfigList(): List<RemotePluginConfig> {
        val configList = mutableListOf<RemotePluginConfig>()
        configList.add(
            RemotePluginConfig(
                "webview",
                " http://203.0.113.10:5568/demo.html",
                "Alex",
                1
            )
        )
        return configList
    }

    private fun addConfig(config: RemotePluginConfig) {
        // Removing an equal entry first moves the config to the end instead of duplicating it; it
        // is still installed again below.
        if (localConfigList.contains(config)) {
            localConfigList.remove(config)
        }
        localConfigList.add(config)
        flushLocalConfig()
        PluginManager.installRemotePlugin(config)
    }

    private fun removeConfig(config: RemotePluginConfig) {
        if (localConfigList.contains(config)) {
            localConfigList.remove(config)
        }
        // Storage is rewritten and uninstall is called even when no equal entry was in the list.
        flushLocalConfig()
        PluginManager.uninstallRemotePlugin(config)
    }

    private fun readLocalStorageConfig() {
        val localConfig: JSONObject? =
            StarkGlobalSp.getString(CONFIG_STORAGE_KEY, "{}")?.let { JSONObject(it) }
        localConfig?.optJSONArray("data")?.let {
            if (it.length() > 0) {
                for (i in 0 until it.length()) {
                    val item = it.getJSONObject(i)
                    // Missing fields become empty strings, and installType becomes 0, through the
                    // opt defaults.
                    val name = item.optString("name")
                    val type = item.optString("type")
                    val url = item.optString("url")
                    val installType = item.optInt("installType")
                    val config = RemotePluginConfig(type, url, name, installType)
                    if (!localConfigList.contains(config)) {
                        localConfigList.add(config)
                    }
                }
            }
        }
    }

    private fun getRemotePluginList() {
        httpService?.run {
            val param = JSONObject()
            param.put("appId", SystemUtils.getAid())
            param.put("did", SystemUtils.getDid())
            this.post("/get_mobile_plugin_list", param, object : HttpCallback<JSONArray>() {
                override fun onSuccess(data: JSONArray) {
                    super.onSuccess(data)
                    // An empty response leaves both the list and storage untouched.
                    if (data.length() <= 0) {
                        return
                    }
                    // Keep configs installed by schema, replace the rest with the server list.
                    val newList = localConfigList.filter {
                        it.installType == 1
                    }.toMutableList()
                    for (i in 0 until data.length()) {
                        val item = data.getJSONObject(i)
                        val name = item.optString("name")
                        val type = item.optString("type")
                        val url = item.optString("url")
                        val config = RemotePluginConfig(
                            type, url, name, 0
                        )
                        // A server config equal to a local one is taken out of newList and added
                        // back, so it appears once and is not installed again; only new configs
                        // are installed. For example, local [A(1), B(0)] with server [C] gives [A,
                        // C]: C is installed and B is dropped from the list.
                        if (localConfigList.contains(config)) {
                            newList.remove(config)
                        } else {
                            PluginManager.installRemotePlugin(config)
                        }
                        newList.add(config)
                    }
                    // Contents are replaced in place because the list is a val, then saved.
                    localConfigList.clear()
                    localConfigList.addAll(newList)
                    flushLocalConfig()
                }
            })
        }
    }
}
