/*
 * Adds a "Resource" debug panel that lists the resources loaded by the WebView it is mounted on.
 * At application start it asks WebViewMonitor to listen for Gecko resources. On mount, the module
 * seeds its list from WebViewMonitor.resourceMap and registers itself as a listener. On unmount,
 * it unregisters and clears that WebView's stored resources. The panel view is inflated once and
 * reused, and its spinner and search box re-filter the shared resourceList through the adapter.
 * Monitor callbacks are posted to the main thread before they touch the list or the adapter.
 */
package com.bytedance.stark.plugin.hybrid_setting.webview.resource

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import com.bytedance.ies.stark.framework.ui.RecycleContainer
import com.bytedance.ies.stark.plugin.BasePluginModule
import com.bytedance.ies.stark.plugin.Plugin
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.stark.plugin.hybrid_setting.R
import com.bytedance.stark.plugin.hybrid_setting.webview.WebViewMonitor

class ResourcePlugin : Plugin() {

    override fun onApplicationCreated(context: Context) {
        super.onApplicationCreated(context)
        WebViewMonitor.listenGeckoResource()
    }

    override fun createPluginModule(): PluginModule {
        // One object is both the panel and the monitor's listener, so the events it receives and
        // the list it shows share the same state.
        return object : BasePluginModule(), WebViewMonitor.ResourceEventListener {

            var contentView: View? = null
            var resourceRecycler: RecycleContainer? = null
            private var isReverse = false

            /**
             * This is the full, unfiltered set, and every filter change recomputes the visible
             * items from it.
             */
            var resourceList: MutableList<ResourceInfo> = mutableListOf()
            var resourceAdapter: ResourceListAdapter? = null

            /**
             * Callbacks post through this handler, so list and adapter changes run on the main
             * thread whatever thread delivered them.
             */
            val handler = Handler(Looper.getMainLooper())

            override fun onMount(targetView: Any) {
                super.onMount(targetView)
                if (targetView is WebView) {
                    // Resources seen before the panel mounted are keyed by the view's hash code,
                    // so they are copied in to show earlier traffic; a view with none starts empty.
                    val list =
                        WebViewMonitor.resourceMap[targetView.hashCode()]
                    resourceList.clear()
                    if (list != null) {
                        resourceList.addAll(list)
                    }
                    // The adapter is null until the panel is first shown; in that case the list is
                    // picked up when the adapter is built from it.
                    resourceAdapter?.refresh(resourceList)
                    WebViewMonitor.register(targetView, this)
                }
            }

            override fun onUnMount(targetView: Any) {
                super.onUnMount(targetView)
                if (targetView is WebView) {
                    WebViewMonitor.unRegister(targetView, this)
                    // Because stored resources are cleared here, mounting the same WebView again
                    // starts with an empty list.
                    WebViewMonitor.clearResource(targetView)
                }
            }

            override fun onShowPluginView(inflater: LayoutInflater): View {
                // The view is cached, so the listeners below are attached only once and survive
                // later show calls.
                if (contentView == null) {
                    val layoutView = inflater.inflate(R.layout.xdebugger_hybrid_setting_webview_resource, null)
                    // The adapter receives the same list instance that the events and the clear
                    // button change.
                    resourceAdapter = ResourceListAdapter(resourceList)
                    layoutView.findViewById<RecycleContainer>(R.id.resource_recycler).adapter = resourceAdapter
                    resourceRecycler = layoutView.findViewById(R.id.resource_recycler)
                    layoutView.findViewById<ImageView>(R.id.iv_clear_resource)
                        .setOnClickListener {
                            resourceList.clear()
                            // If the target is not a WebView, the as? cast passes null.
                            WebViewMonitor.clearResource(target as? WebView)
                            resourceAdapter?.refresh(resourceList)
                        }
                    layoutView.findViewById<Spinner>(R.id.spinner_from).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            val from = layoutView.findViewById<Spinner>(R.id.spinner_from).getItemAtPosition(position) as String
                            // Both criteria are applied together: the selected source plus the
                            // current search text.
                            resourceAdapter?.filter(resourceList, from, layoutView.findViewById<EditText>(R.id.edit_search).text.toString())
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                        }

                    }
                    layoutView.findViewById<EditText>(R.id.edit_search).addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            val from = layoutView.findViewById<Spinner>(R.id.spinner_from).selectedItem as String
                            resourceAdapter?.filter(resourceList, from, s.toString())
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                    })
                    layoutView.findViewById<TextView>(R.id.tv_reverse).setOnClickListener {
                        isReverse = !isReverse
                        layoutView.findViewById<TextView>(R.id.tv_reverse).text = if (isReverse) "反向" else "正向"
                        resourceRecycler?.reverseLayout = isReverse
                    }
                    contentView = layoutView
                }
                return contentView!!
            }

            override fun onResourceEvent(info: ResourceInfo) {
                // Events that arrive before the panel has an adapter are dropped rather than added
                // to resourceList.
                resourceAdapter?.let {
                    handler.post {
                        // The item goes into the full list as well as the adapter, so later filter
                        // changes still include it.
                        resourceList.add(info)
                        it.addItem(info)
                    }
                }
            }

            override fun onResourceUpdate(info: ResourceInfo) {
                // Updates are ignored when the module has no target, and resourceList itself is
                // not changed here.
                if (target == null) return
                resourceAdapter?.let { adapter ->
                    handler.post {
                        adapter.updateItem(info)
                    }
                }
            }

            /**
             * These values describe the panel to the plugin framework: WebView type, category,
             * order index 0 and display name.
             */
            override fun getType(): PluginModule.Type {
                return PluginModule.Type.WEB_VIEW
            }

            override fun categoryName(): String {
                return "HDT 内置"
            }


            override fun getOrderIndex(): Int {
                return 0
            }

            override fun getPluginName(): String {
                return "Resource"
            }
        }
    }

}
