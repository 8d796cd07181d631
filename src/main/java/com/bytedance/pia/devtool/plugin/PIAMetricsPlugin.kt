/*
 * Keeps a metrics script for the debugger: a bundled raw resource and a copy fetched through
 * Forest from the pia-metrics channel. At application start, an IO task fetches the remote copy
 * unless the pia_metrics_force_gecko preference is false. Forest and its configs are built lazily
 * in the companion, once per process.
 */
package com.bytedance.pia.devtool.plugin

import android.content.Context
import com.bytedance.forest.Forest
import com.bytedance.forest.model.GeckoConfig
import com.bytedance.forest.model.LoaderConfig
import com.bytedance.forest.model.RequestParams
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.Task
import com.bytedance.pia.devtool.R
import com.bytedance.pia.devtool.config.AppInfo
import com.bytedance.pia.devtool.resource.ResourceReader

class PIAMetricsPlugin : Plugin() {
    private var geckoScript: String? = null

    /**
     * Read from the raw resource on first access only.
     */
    private val internalScript by lazy { ResourceReader.readRawResource(R.raw.pia_metrics_buildin) }

    override fun createPluginModule(): PluginModule? = null

    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        Task.executeIO {
            // The preference defaults to true when the key is missing; if there is no
            // SharedPreferences, the comparison with true fails and nothing is fetched.
            if (piaSp?.getBoolean("pia_metrics_force_gecko", true) == true) {
                fetchGeckoMetricsScript()
            }
        }
    }

    /**
     * Returns the cached script. If Forest is null, or the request fails or returns no stream, the
     * previous value is returned, which may still be null.
     */
    internal fun fetchGeckoMetricsScript(): String? {
        forest?.let {
            val params = RequestParams()
            params.channel = "pia-metrics"
            params.bundle = "hdt.js"
            params.waitGeckoUpdate = false
            val res = it.createSyncRequest("", params)?.execute()
            res?.let { r ->
                if (r.isSucceed) {
                    r.provideInputStream()?.let { c ->
                        val newScript = ResourceReader.readStream(c)
                        // The assignment happens when no script is cached yet (the let yields
                        // null, and null != false) or when the new text differs; identical text
                        // leaves the field untouched.
                        if (geckoScript?.let { s -> s != newScript } != false) {
                            geckoScript = newScript
                        }
                    }
                }
            }
        }
        return geckoScript
    }

    /**
     * Null when the plugin has no context, which also disables the fetch at startup.
     */
    internal val piaSp by lazy { context?.getSharedPreferences("pia_debugger_config", Context.MODE_PRIVATE) }

    companion object {
        /**
         * Null when the host handed no app hash, which makes forestConfig carry a null gecko config.
         */
        private val geckoConfig by lazy { GeckoConfig(AppInfo.getAppHash() ?: return@lazy null, "offlineX", AppInfo.getAppId(), "20.0.0", AppInfo.getDeviceId() ?: "", "i18n") }

        private val forestConfig by lazy { LoaderConfig("", geckoConfig) }

        /**
         * Null when Stark has no application, so fetchGeckoMetricsScript skips the request.
         */
        private val forest by lazy { Stark.getApplication()?.let { Forest(it, forestConfig) } }
    }
}
