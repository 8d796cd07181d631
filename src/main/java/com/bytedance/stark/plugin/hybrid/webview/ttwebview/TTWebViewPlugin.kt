/*
 * Registers a debugging plugin that starts the WebView SDK's logging hook on a background task
 * when the application is created, and supplies a module whose panel shows WebView kernel details.
 * When the panel is opened, the module builds its view once: a list with an adapter and divider,
 * filled by initData. It then shows that view in a debug panel as tall as the screen, over the top
 * activity. The view, list, adapter and dialog live in module fields across openings, so later
 * openings reuse the built view and only create a new dialog.
 */
package com.bytedance.stark.plugin.hybrid.webview.ttwebview

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.recycleview.DividerItemDecoration
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.ies.stark.util.Task
import com.bytedance.ies.stark.util.ViewUtil
import com.bytedance.lynx.webview.TTWebSdk
import com.bytedance.lynx.webview.b_2
import com.bytedance.lynx.webview.internal.LogListener
import com.bytedance.stark.plugin.hybrid.webview.R

class TTWebViewPlugin : Plugin() {

    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        // The work is handed to Task.executeIO, and runCatching discards any exception from the
        // SDK call, so a failure here does not propagate into application startup.
        Task.executeIO {
            kotlin.runCatching {
                // Route the TTWebView SDK's log output to logcat
                b_2.a(context, object :
                    LogListener {
                    // Each callback skips null messages and logs at the matching level (error,
                    // info, debug), passing the tag through even when it is null.
                    override fun onLogExe(tag: String?, message: String?) {
                        message?.let {
                            Log.e(tag, it)
                        }
                    }

                    override fun onLogExi(tag: String?, message: String?) {
                        message?.let {
                            Log.i(tag, it)
                        }
                    }

                    override fun onLogExd(tag: String?, message: String?) {
                        message?.let {
                            Log.d(tag, it)
                        }
                    }

                })
            }
        }
    }

    override fun createPluginModule(): PluginModule {
        return object : BasePluginModule() {
            override fun getPluginName(): String = "WebView"
            override fun getPluginDescription(): String = "关于 WebView 内核的相关信息"
            override fun isValid(): Boolean = true
            override fun getPluginLogo(): Int = R.drawable.xdebugger_ttwebview_logo
            override fun getType(): Type = Type.GLOBAL
            override fun categoryName(): String = "AnnieX专区"

            /**
             * These fields outlive a single opening, so the inflated view and its adapter are
             * reused each time the panel is shown again.
             */
            var mContextView: View? = null
            var mRecyclerView: RecyclerView? = null
            var mDialog: Dialog? = null
            var mInfoItemAdapter: TTWebViewInfoItemAdapter? = null

            /**
             * Always returns null, because the content is displayed in its own dialog rather than
             * handed back to the caller; with no context, nothing is shown.
             */
            override fun onShowPluginView(inflater: LayoutInflater): View? {
                if (context == null) return null
                // The view is built only on the first opening; initData therefore reads the SDK
                // state once per module instance, not on every opening.
                if (mContextView == null) {
                    mContextView = inflater.inflate(R.layout.xdebugger_hybrid_webview_ttwebview_config, null)
                    mContextView?.findViewById<View>(R.id.iv_back)?.setOnClickListener {
                        mDialog?.dismiss()
                    }

                    mRecyclerView = mContextView?.findViewById(R.id.rv_list)
                    val layoutManager = LinearLayoutManager(context)
                    mRecyclerView?.layoutManager = layoutManager

                    mInfoItemAdapter = TTWebViewInfoItemAdapter()
                    mRecyclerView?.adapter = mInfoItemAdapter
                    val itemDecoration =
                        DividerItemDecoration(LinearLayoutManager.VERTICAL).apply {
                            drawable =
                                context?.resources?.getDrawable(R.drawable.xdebugger_hybrid_webview_divider)!!
                        }
                    mRecyclerView?.addItemDecoration(itemDecoration)
                    initData()
                }

                // Each opening creates a new dialog and overwrites mDialog, so the back button
                // dismisses the most recently shown one.
                mDialog = ViewUtil.showDebugPanel(
                    Stark.topActivity(), mContextView!!, ViewUtil.DebugPanelParams().apply {
                        height = SystemUtils.getScreenHeight(Stark.topActivity()!!)
                    })

                return null
            }

            /**
             * Builds the list in display order: a title, the type and version rows, a second
             * title, then the debugger and puller tool rows.
             */
            private fun initData() {
                val list = mutableListOf<TTWebViewInfoItem>()
                list.add(TTWebViewTitleItem("WebView Info"))

                // If the SDK check throws, isTT stays false and the type row reads "WebView".
                var isTT = false
                kotlin.runCatching {
                    isTT = TTWebSdk.isTTWebView()
                }
                list.add(TTWebViewInfoItem("WebView Type", if (isTT) "TTWebView" else "WebView"))

                // The version stays empty if the SDK call throws.
                var version = ""
                kotlin.runCatching {
                    version = TTWebSdk.getLoadSoVersionCode()
                }
                // The version is shown only for TTWebView; for example, with isTT false, or with
                // an empty version, the row shows "null".
                list.add(
                    TTWebViewInfoItem(
                        "TTWebView Version",
                        if (isTT && version.isNotEmpty()) version else "null"
                    )
                )

                list.add(TTWebViewTitleItem("TTWebView Tools"))
                list.add(TTWebViewToolItem("TTWebView Debugger"))

                list.add(TTWebViewPullerItem("TTWebView Puller"))

                mInfoItemAdapter?.setData(list)
            }

        }
    }
}
