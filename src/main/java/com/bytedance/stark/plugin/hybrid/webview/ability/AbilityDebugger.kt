/*
 * Tracks each hooked WebView in a list of holders and runs its debug features through them. A
 * lancet client registered by initState adds a holder when a WebViewClient is set, resets the
 * holder and re-queues the vConsole script when an http or file page starts, runs the queued tasks
 * when such a page finishes, and drops the holder on destroy. Scripts go through injectScript,
 * which runs them at once after the page has finished and otherwise queues them on the holder. A
 * JavaScript interface lets the page signal that vConsole is ready, which flushes the holder's
 * vConsole tasks. Debug switches are stored in StarkGlobalSp and pushed out to views when set.
 */
package com.bytedance.stark.plugin.hybrid.webview.ability

import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import com.bytedance.ies.stark.core.jsb.HDTBridgeEventCenter
import com.bytedance.ies.stark.core.jsb.HDTJSBContext
import com.bytedance.ies.stark.core.jsb.IBridgeMethod
import com.bytedance.ies.stark.core.jsb.JsbManager
import com.bytedance.ies.stark.core.jsb.LynxJsbManager
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.ui.BaseWebView
import com.bytedance.ies.stark.util.ObjectWrapper
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.ies.stark.util.XLog
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.stark.plugin.hybrid.webview.R
import com.bytedance.stark.plugin.hybrid.webview.StoreWebViewHookUtil
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor
import com.bytedance.stark.plugin.hybrid.webview.jsb.JsbMonitor
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader

object AbilityDebugger {
    private const val TAG = "DefaultAbilityDebugger"
    /**
     * Set by the first setWebViewClient hook, so the stored content-debugging state is applied
     * only once, on the first hooked WebView.
     */
    var hasChangeDebugState = false

    /**
     * Reads always come from StarkGlobalSp under "webview_content_debugging", defaulting to true.
     * The setter applies the value to WebView first and only then stores it.
     */
    var isContentDebugging: Boolean = true
        get() {
            return StarkGlobalSp.getBoolean("webview_content_debugging", true)
        }
        set(value) {
            // Below KITKAT only a toast with the SDK level is shown, and nothing is applied or
            // stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // If the first call throws, the WebView hook is installed and the call is retried
                // once. A second failure leaves the setter before anything is stored.
                try {
                    setWebContentsDebugging(value)
                } catch (e: Exception) {
                    StoreWebViewHookUtil.hookWebView()
                    setWebContentsDebugging(value)
                }
                field = value
                StarkGlobalSp.putBoolean("webview_content_debugging", value)
                XDBLog.d("webview", "enableWebContentDebugging: $value")
            } else {
                Toast.makeText(
                    Stark.topActivity(),
                    "操作系统版本不支持,当前版本${Build.VERSION.SDK_INT}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * Reads come from StarkGlobalSp under "webview_debug_tools", defaulting to true. Setting it
     * stores the value and sends the add or remove vConsole script to each tracked view that is
     * still alive.
     */
    var isDebugToolEnable = true
        get() = StarkGlobalSp.getBoolean("webview_debug_tools", true)
        set(value) {
            field = value
            StarkGlobalSp.putBoolean("webview_debug_tools", value)
            targetViewHolders.forEach {
                // Holders whose view has been garbage-collected are skipped.
                val view = it.viewReference.get()
                if (view != null) {
                    if (view is BaseWebView) {
                        // This skips only this holder; holders after a BaseWebView in the list
                        // are still updated.
                        return@forEach
                    }
                    if (value) {
                        injectScript(view, addVConsoleScript)
                    } else {
                        injectScript(view, removeVConsoleScript)
                        // Clearing the flag lets a later emitVConsoleReady flush this holder's
                        // vConsole tasks again.
                        it.isVConsoleReady = false
                    }
                }
            }
        }

    /**
     * One holder per view, found by a linear scan in getViewHolder. Each holder keeps its view
     * through a reference read with get(), which can return null.
     */
    private val targetViewHolders = mutableListOf<WebViewHolder>()

    var isShowContainerTag = true

    /**
     * Loaded from the raw resource once, on first use. The removal script below is reloaded on
     * every access.
     */
    private val vConsoleScript by lazy {
        "javascript:" + loadRawScript(R.raw.xdebugger_hybrid_vconsole)
    }

    /**
     * Holders are only created in the setWebViewClient hook, and every other hook looks them up. A
     * WebView whose client is set before this runs is therefore not tracked.
     */
    fun initState() {
        WebViewMonitor.addLancetClient(object : WebViewLancetClient() {
            override fun onPageStarted(view: WebView?, url: String?) {
                super.onPageStarted(view, url)
                // Only http(s) and file URLs count; an "about:blank" start leaves the holder
                // untouched.
                if (url?.startsWith("http") == true || url?.startsWith("file") == true) {
                    val viewHolder = getViewHolder(view)
                    viewHolder?.let {
                        reInjectVConsoleIfNeed(it)
                    }
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (url?.startsWith("http") == true || url?.startsWith("file") == true) {
                    val viewHolder = getViewHolder(view)
                    viewHolder?.let {
                        // Each finished page marks vConsole as not ready, so vConsole tasks wait
                        // for a new ready signal from that page.
                        it.isVConsoleReady = false
                        it.isPageFinished = true
                        // Queued injections run in the order they were added, and the list is then
                        // cleared so each one runs once.
                        it.pageFinishedTasks.forEach {
                            it.run()
                        }
                        viewHolder.pageFinishedTasks.clear()
                    }
                }
            }

            override fun destroy(view: android.webkit.WebView?) {
                super.destroy(view)
                removeViewHolder(view)
            }

            override fun setWebViewClient(
                view: android.webkit.WebView?,
                client: ObjectWrapper<android.webkit.WebViewClient>?
            ) {
                super.setWebViewClient(view, client)
                // addViewHolder ignores a view that already has a holder, so repeated
                // setWebViewClient calls don't add duplicates.
                addViewHolder(view)
                if (!hasChangeDebugState) {
                    hasChangeDebugState = true


                    // The self-assignment reads the stored value through the getter and passes it
                    // to the setter, which applies it to WebView.
                    AbilityDebugger.isContentDebugging = AbilityDebugger.isContentDebugging
                }
            }

            override fun loadUrl(view: WebView?, url: ObjectWrapper<String>?, header: Map<String, String>?) {
                super.loadUrl(view, url, header)
                // Only http(s) URLs get the interface; file URLs loaded through loadUrl do not.
                if (url?.target?.startsWith("http") == true) {
                    injectXDebugger(view)
                }
            }
        })

        initHDTDefaultJSBMethod()
    }

    fun injectXDebugger(view: View?) {
        // Applies only to plain WebViews; BaseWebView and other views are ignored. Removing the
        // interface before adding it replaces any earlier object under the same name.
        if (view is WebView && view !is BaseWebView) {
            view.run {
                removeJavascriptInterface("__xdebugger__")
                addJavascriptInterface(object {
                    @JavascriptInterface
                    fun emitVConsoleReady() {
                        // JavascriptInterface methods run off the UI thread, so the work is posted
                        // to the view and runs 100 ms later.
                        postDelayed({
                            getViewHolder(this@run)?.let {
                                // The flag makes the flush idempotent: a second ready signal
                                // before the next page finishes does nothing.
                                if (!it.isVConsoleReady) {
                                    it.isVConsoleReady = true
                                    it.vConsoleTasks.forEach {
                                        it.run()
                                    }
                                    it.vConsoleTasks.clear()
                                }
                            }
                        }, 100)
                    }
                }, "__xdebugger__")
                if (WebViewMonitor.isAutoInjectHDTJSB) {
                    JsbManager.injectHDTJSB(view)
                }
            }
        }
    }

    /**
     * setMethodName is a no-op in each method, so the names returned by getMethodName are fixed.
     */
    private fun initHDTDefaultJSBMethod() {
        JsbManager.addBridgeMethod(object : IBridgeMethod {
            override fun getMethodName(): String = "close"

            override fun setMethodName(methodName: String) {}

            override fun handle(
                context: HDTJSBContext?,
                params: JSONObject?,
                callback: (JSONObject) -> Unit
            ) {
                // Finishes the top activity if there is one, and reports success either way.
                Stark.topActivity()?.finish()
                callback(JsbManager.success(null))
            }
        })

        JsbManager.addBridgeMethod(object : IBridgeMethod {
            override fun getMethodName(): String = "toast"

            override fun setMethodName(methodName: String) {}

            override fun handle(
                context: HDTJSBContext?,
                params: JSONObject?,
                callback: (JSONObject) -> Unit
            ) {
                // When params is present but has no "text" key, optString gives an empty string,
                // so an empty toast is shown.
                val text = params?.optString("text")
                Toast.makeText(Stark.topActivity(), text, Toast.LENGTH_SHORT).show()
                callback(JsbManager.success(null))
            }
        })

        JsbManager.addBridgeMethod(object : IBridgeMethod {
            override fun getMethodName(): String = "copyText"

            override fun setMethodName(methodName: String) {}

            override fun handle(
                context: HDTJSBContext?,
                params: JSONObject?,
                callback: (JSONObject) -> Unit
            ) {
                val text = params?.optString("text")
                text?.run {
                    SystemUtils.copyText(Stark.topActivity(), text)
                }
                callback(JsbManager.success(null))
            }
        })

        // Every event handler here uses the same result shape. A missing or empty "event" gives
        // code 0 with an error message; otherwise the result is code 1 with an empty JSON object
        // as msg.
        val hdtWebSocketPostMessageToPlugin = object : IBridgeMethod {
            override fun getMethodName(): String = "hdtWebSocket.postMsgToPlugin"

            override fun setMethodName(methodName: String) {}

            override fun handle(
                context: HDTJSBContext?,
                params: JSONObject?,
                callback: (JSONObject) -> Unit
            ) {
                val eventName = params?.optString("event")
                if (eventName.isNullOrEmpty())
                {
                    val object_ = JSONObject()
                    object_.put("code", 0)
                    object_.put("msg", """Params must have keys: 'event' """)
                    callback(object_)
                    return
                }

                val dataStr = params!!.optString("data")
                // "data" must be JSON object text. A missing key gives an empty string, which
                // JSONObject rejects by throwing JSONException out of handle.
                val data = JSONObject(dataStr)
                if(context?.getReqeustView() == null) {
                    val object_ = JSONObject()
                    object_.put("code", 0)
                    object_.put("msg", "cannot find target view")
                    callback(object_)
                }
                // Events are published to the plugin view, while the matching listener method
                // registers the requesting view. The biz-page pair works the other way round: it
                // publishes to getBizView and listens on getPluginView.
                HDTBridgeEventCenter.publishEventToView(eventName, context?.getPluginView(), data)


                val object_ = JSONObject()
                object_.put("code", 1)
                object_.put("msg", JSONObject())
                callback(object_)
            }
        }

        val hdtWebSocketAddListenerForPlugin = object : IBridgeMethod {
            override fun getMethodName(): String = "hdtWebSocket.addListenerForPlugin"

            override fun setMethodName(methodName: String) {}

            override fun handle(
                context: HDTJSBContext?,
                params: JSONObject?,
                callback: (JSONObject) -> Unit
            ) {
                val eventName = params?.optString("event")
                if (eventName.isNullOrEmpty())
                {
                    val object_ = JSONObject()
                    object_.put("code", 0)
                    object_.put("msg", """Params must have keys: 'event' """)
                    callback(object_)
                    return
                }

                // The requesting view becomes a listener for eventName, so it receives what is
                // later published under that name.
                HDTBridgeEventCenter.addListenerViewForEvent(eventName, context?.getReqeustView())


                val object_ = JSONObject()
                object_.put("code", 1)
                object_.put("msg", JSONObject())
                callback(object_)
            }
        }

        val hdtInstancePluginPostMsgToBizPage = object : IBridgeMethod {
            override fun getMethodName(): String = "hdtInstancePlugin.postMsgToBizPage"

            override fun setMethodName(methodName: String) {}

            override fun handle(
                context: HDTJSBContext?,
                params: JSONObject?,
                callback: (JSONObject) -> Unit
            ) {
                val eventName = params?.optString("event")
                val dataStr = params?.optString("data")
                if (eventName.isNullOrEmpty())
                {
                    val object_ = JSONObject()
                    object_.put("code", 0)
                    object_.put("msg", """Params must have keys: 'event' """)
                    callback(object_)
                    return
                }

                // optString never returns null for non-null params, so a missing "data" key gives
                // an empty string; data is null then or when params is null.
                val data = if (!dataStr.isNullOrEmpty()) JSONObject(dataStr) else null
                HDTBridgeEventCenter.publishEventToView(eventName, context?.getBizView(), data)

                val object_ = JSONObject()
                object_.put("code", 1)
                object_.put("msg", JSONObject())
                callback(object_)
            }
        }

        val hdtInstancePluginAddListenerForBizPage = object : IBridgeMethod {
            override fun getMethodName(): String = "hdtInstancePlugin.addListenerForBizPage"

            override fun setMethodName(methodName: String) {}

            override fun handle(
                context: HDTJSBContext?,
                params: JSONObject?,
                callback: (JSONObject) -> Unit
            ) {
                val eventName = params?.optString("event")
                if (eventName.isNullOrEmpty())
                {
                    val object_ = JSONObject()
                    object_.put("code", 0)
                    object_.put("msg", """Params must have keys: 'event' """)
                    callback(object_)
                    return
                }

                HDTBridgeEventCenter.addListenerViewForEvent(eventName, context?.getPluginView())


                val object_ = JSONObject()
                object_.put("code", 1)
                object_.put("msg", JSONObject())
                callback(object_)
            }
        }


        // The four event methods are registered on both the WebView bridge and the Lynx bridge.
        // close, toast and copyText are registered only on the WebView bridge.
        JsbManager.addBridgeMethod(hdtWebSocketPostMessageToPlugin)
        JsbManager.addBridgeMethod(hdtWebSocketAddListenerForPlugin)
        JsbManager.addBridgeMethod(hdtInstancePluginPostMsgToBizPage)
        JsbManager.addBridgeMethod(hdtInstancePluginAddListenerForBizPage)
        LynxJsbManager.addLynxBridgeMethod(hdtWebSocketPostMessageToPlugin)
        LynxJsbManager.addLynxBridgeMethod(hdtWebSocketAddListenerForPlugin)
        LynxJsbManager.addLynxBridgeMethod(hdtInstancePluginPostMsgToBizPage)
        LynxJsbManager.addLynxBridgeMethod(hdtInstancePluginAddListenerForBizPage)
    }

    /**
     * A view with no holder drops the script. Before the page finishes, the script is queued and
     * runs in onPageFinished.
     */
    private fun injectScript(view: View?, script: String) {
        Log.d(TAG, "injectScript1: $script")
        val webView = view as WebView?
        getViewHolder(view)?.run {
            if (isPageFinished) {
                injectScriptImpl(webView, script)
            } else {
                pageFinishedTasks?.add {
                    injectScriptImpl(webView, script)
                }
            }
        }
    }

    private fun injectScriptImpl(view: WebView?, script: String) {
        // Posting to the view keeps evaluation on its thread. Below KITKAT, the "javascript:" URL
        // is loaded instead of evaluated.
        view?.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.evaluateJavascript(script, null)
            } else {
                loadUrlWithDebug(view, script)
            }
        }
    }

    fun showDebugView(context: View?, target: View) {
        // Inflates the dialog layout with the anchor view's context and passes it, together with
        // target, to AbilityDialogHolder for display.
        val view = View.inflate(context?.context, R.layout.xdebugger_hybrid_webview_ability_dialog, null)

        val dialogHolder = AbilityDialogHolder(view, target)
        dialogHolder.showDialog(context)
    }

    /**
     * Called at page start. It clears isPageFinished and drops tasks queued for the previous page,
     * then queues the add script for the new page. It reads the same key and default as
     * isDebugToolEnable.
     */
    fun reInjectVConsoleIfNeed(viewHolder: WebViewHolder) {
        val view = viewHolder.viewReference.get()
        if (StarkGlobalSp.getBoolean("webview_debug_tools", true)) {
            viewHolder.isPageFinished = false
            viewHolder.pageFinishedTasks.clear()
            // BaseWebView holders are still reset but get no vConsole.
            if (view is BaseWebView) {
                return
            }
            injectScript(view, addVConsoleScript)
        }
    }

    private val addVConsoleScript: String
        get() = this.vConsoleScript

    private val removeVConsoleScript: String
        get() = "javascript:" + loadRawScript(R.raw.xdebugger_hybrid_remove_vconsole)


    /**
     * Reads the raw resource line by line and appends "\n" after each line, so every line,
     * including the last, ends with a newline. Without an application or resources, nothing is
     * read.
     */
    fun loadRawScript(rawResId: Int): String {
        val builder = StringBuilder()
        val resource = Stark.getApplication()?.resources
        val stream = resource?.openRawResource(rawResId) ?: return builder.toString()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(stream))
            var line = reader.readLine()
            while (line != null) {
                builder.append(line).append("\n")
                line = reader.readLine()
            }
        } catch (e: Exception) {
            // keep whatever was read before the failure
        } finally {
            // Closing the BufferedReader also closes the wrapped resource stream.
            reader?.close()
        }
        return builder.toString()
    }

    fun addViewHolder(view: View?) {
        if (view != null) {
            // Prevents a second holder for the same view; null views are ignored.
            if (getViewHolder(view) == null) {
                targetViewHolders.add(WebViewHolder(view))
            }
        }
    }

    fun removeViewHolder(view: View?) {
        if (view != null) {
            // Releases the view from JsbMonitor and drops queued tasks before forgetting the
            // holder.
            getViewHolder(view)?.run {
                JsbMonitor.release(view)
                pageFinishedTasks.clear()
                targetViewHolders.remove(this)
            }
        }
    }

    /**
     * Views are compared with ==. A null view matches the first holder whose reference has been
     * cleared, so callers other than add and remove may get a stale holder for null.
     */
    fun getViewHolder(view: View?): WebViewHolder? {
        targetViewHolders.forEach {
            if (it.viewReference.get() == view) {
                return it
            }
        }

        return null
    }

    private fun setWebContentsDebugging(enable: Boolean) {
        var debug = enable
        // Outside local test builds the value passed to WebView is forced to false. The caller's
        // value is still what isContentDebugging stores.
        if (!LocalTestUtils.isLocalTest()) {
            // only local test builds may turn on WebView content debugging
            LsLog.info("WebViewLancet", "debug mode:" + false)
            debug = false
        }
        WebView.setWebContentsDebuggingEnabled(debug)
    }

    private fun loadUrlWithDebug(view: WebView, url: String?) {
        var u = url
        // When Stark is enabled and the view is not ignored, emitLoadUrl may rewrite the URL and
        // fill in headers. Any headers switch the call to the loadUrl overload that takes them;
        // otherwise the plain loadUrl below runs with the possibly rewritten URL.
        if (Stark.isStarkEnabled() && !WebViewMonitor.ignoreDebug(view)) {
            XLog.d("jdoe", "loadUrl: $u")
            val map = HashMap<String, String>()
            u = WebViewMonitor.emitLoadUrl(view, u, map)
            if (map.size > 0) {
                view.loadUrl(u, map)
                return
            }
        }
        view.loadUrl(u)
    }
}
