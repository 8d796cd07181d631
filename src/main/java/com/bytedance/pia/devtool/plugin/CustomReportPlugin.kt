/*
 * Holds the shared in-memory state used to build one report per navigation, and forwards finished
 * reports through the remote service. NavigationDebugger and WebViewHook fill and drain these
 * collections through their plugin reference. The collections are lateinit, so they must be
 * assigned before either class touches them.
 */
package com.bytedance.pia.devtool.plugin

import android.util.Log
import android.view.View
import android.webkit.WebView
import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.remote.IRemoteService
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import java.lang.ref.WeakReference
import org.json.JSONObject

class CustomReportPlugin : Plugin() {
    internal lateinit var viewMap: HashMap<Int, WeakReference<WebView>>
    internal lateinit var navigationMap: HashMap<String, Int>
    internal lateinit var jsbEvents: MutableList<HybridEvent>
    internal lateinit var resourceEvents: MutableList<HybridEvent>
    internal lateinit var perfEvents: MutableMap<String, HybridEvent>
    internal lateinit var frontEndRequests: HashMap<String, JSONObject>
    internal lateinit var pendingResponse: MutableSet<String>

    override fun createPluginModule(): PluginModule? = null

    /**
     * Resolved once, on first use; a null result stays cached for the plugin's lifetime.
     */
    private val remoteService by lazy { ServiceManager.getService(IRemoteService::class.java) }

    /**
     * When no remote service was found, the message is dropped and only a debug line is logged.
     */
    internal fun sendToRemote(msgName: String?, param: JSONObject, v: View) {
        if (remoteService != null){
            remoteService?.sendInstanceMessage(msgName, param, v)
        }else{
            Log.d("CustomReportPlugin","get remoteService has a null.")
        }
    }
}
