package com.bytedance.pia.devtool.plugin

import android.app.Application
import android.content.Context
import com.bytedance.forest.Forest
import com.bytedance.forest.model.f
import com.bytedance.forest.model.g
import com.bytedance.forest.model.n
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.util.Task
import com.bytedance.pia.devtool.R
import com.bytedance.pia.devtool.util.CdpResponseBuilder

class PIAMetricsPlugin : Plugin() {
    private var geckoScript: String? = null

    /**
     * Bundled fallback script, read only when first accessed.
     */
    private val internalScript by lazy { CdpResponseBuilder.readRawAsString(R.raw.pia_metrics_buildin) }

    override fun onApplicationCreated(application: Application) {
        Task.executeIO {
            // The check defaults to true, so a missing preference still triggers the fetch; a null
            // context skips it.
            if (piaSp?.getBoolean("pia_metrics_force_gecko", true) == true) {
                fetchGeckoMetricsScript()
            }
        }
    }

    /**
     * Blocking request; call off the main thread. Returns the last cached script when the fetch
     * fails or forest is null.
     */
    internal fun fetchGeckoMetricsScript(): String? {
        forest?.let {
            val params = n()
            params.b("pia-metrics")
            params.c("hdt.js")
            params.a(false)
            val res = it.createSyncRequest("", params)?.a()
            res?.let { r ->
                if (r.u()) {
                    r.p()?.let { c ->
                        val newScript = CdpResponseBuilder.readStreamAsString(c)
                        // True when no script is cached or the new one differs; equal content
                        // leaves the field alone.
                        if (geckoScript?.let { s -> s != newScript } != false) {
                            geckoScript = newScript
                        }
                    }
                }
            }
        }
        return geckoScript
    }

    internal val piaSp by lazy { context?.getSharedPreferences("pia_debugger_config", Context.MODE_PRIVATE) }

    companion object {
        /**
         * Null when the asset cannot be read, which makes forestConfig carry a null gecko config.
         */
        private val geckoConfig by lazy { g(CdpResponseBuilder.readAssetAsString() ?: return@lazy null, "offlineX", CdpResponseBuilder.getOfflineXCacheDir(), "20.0.0", CdpResponseBuilder.getAppInfo() ?: "", "i18n") }

        private val forestConfig by lazy { f("", geckoConfig) }

        /**
         * Null until Stark.application is set; the lazy value is then fixed at null for good.
         */
        private val forest by lazy { Stark.application?.let { Forest(it, forestConfig) } }
    }
}
