/*
 * Backs a web view debug panel. Three switches start from the current AbilityDebugger flags and
 * write changes back to it, and two of them also save the value to StarkGlobalSp. The
 * container-tag switch walks up from the target view to find a known host container. It tries
 * several container class names in a fixed order and stops at the first that yields tag views,
 * then shows or hides those views. showDialog places the prepared content view inside a
 * ModuleContainer or in a debug panel over the top activity.
 */
package com.bytedance.stark.plugin.hybrid.webview.ability

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.ui.ModuleContainer
import com.bytedance.ies.stark.util.ReflectUtil
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.ies.stark.util.ViewUtil
import com.bytedance.stark.plugin.hybrid.webview.R

import java.util.ArrayList

class AbilityDialogHolder(private val mContentView: View, target: View) {
    private val abilityDebugger = AbilityDebugger
    init {
        val debugTools =
            mContentView.findViewById<Switch>(R.id.switch_debug_tools)
        debugTools.isChecked = abilityDebugger.isDebugToolEnable
        debugTools.setOnCheckedChangeListener { _, isChecked ->
            StarkGlobalSp.putBoolean("webview_debug_tools", isChecked)
            abilityDebugger.isDebugToolEnable = isChecked
        }
        val contentDebugging = mContentView.findViewById<Switch>(R.id.switch_content_debugging)
        contentDebugging.isChecked = abilityDebugger.isContentDebugging
        // A click listener runs after the switch has toggled itself, so isChecked already holds
        // the new value here.
        contentDebugging.setOnClickListener {
            StarkGlobalSp.putBoolean("webview_content_debugging", contentDebugging.isChecked)
            abilityDebugger.isContentDebugging =
                contentDebugging.isChecked
        }
        val containerTag = mContentView.findViewById<Switch>(R.id.switch_container_tag)
        containerTag.isChecked = abilityDebugger.isShowContainerTag
        containerTag.setOnClickListener {
            // The flag is flipped from its own value rather than read from the switch, and it is
            // held only in memory, unlike the two settings above.
            abilityDebugger.isShowContainerTag = !abilityDebugger.isShowContainerTag
            var tagViewList: MutableList<View> = ArrayList()
            // A target that is not a WebView becomes null, so every getContainer call below
            // returns null and the toast is shown.
            val webView = (target as? WebView)
            // card
            var container = getContainer(
                webView,
                "com.bytedance.android.annie.card.AnnieCard"
            )
            // For this card container, only its direct TextView children are taken as tag views.
            if (container != null) {
                val childCount = container!!.childCount
                for (i in 0 until childCount) {
                    val view = container.getChildAt(i)
                    if (view is TextView) {
                        tagViewList.add(view!!)
                    }

                }
            }

            // Each later lookup runs only while nothing has been found yet. The order is: any
            // DebugTagTextView below a BulletContainerView, then a SparkView's debugInfoTag field
            // read by reflection, then any DmtTextView below a CrossPlatformWebView.
            if (tagViewList.isEmpty()) {
                container =
                    getContainer(
                        webView,
                        "com.bytedance.ies.bullet.ui.common.BulletContainerView"
                    )
                if (container != null) {
                    tagViewList = ViewUtil.findTargetViews(
                        container!!,
                        "com.bytedance.ies.bullet.ui.common.DebugTagTextView"
                    ).toMutableList()
                }
            }
            if (tagViewList.isEmpty()) {
                container = getContainer(
                    webView,
                    "com.bytedance.hybrid.spark.page.SparkView"
                )
                if (container != null) {
                    val tagView =
                        ReflectUtil.getField(container, "debugInfoTag") as? TextView
                    if (tagView != null) {
                        tagViewList.add(tagView)
                    }
                }
            }
            if (tagViewList.isEmpty()) {
                container = getContainer(
                    webView,
                    "com.ss.android.ugc.aweme.crossplatform.view.CrossPlatformWebView"
                )
                if (container != null) {
                    tagViewList = ViewUtil.findTargetViews(
                        container!!,
                        "com.bytedance.ies.dmt.ui.widget.DmtTextView"
                    ).toMutableList()
                }
            }
            if (tagViewList.isNotEmpty()) {
                for (tagView in tagViewList) {
                    // Visibility follows the flag as already flipped at the start of this click.
                    tagView.visibility = if (abilityDebugger.isShowContainerTag) View.VISIBLE else View.GONE
                }
            } else {
                // Reached when none of the four container lookups produced a tag view.
                Toast.makeText(
                    mContentView.context,
                    "当前页面中找不到Tag",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Walks from itemView up the parent chain and returns the first view, itemView included, whose
     * exact runtime class name equals key, so subclasses never match. It returns null at the top
     * or at a parent that is not a ViewGroup. For example, WebView → FrameLayout → SparkView
     * checks the WebView, then the FrameLayout, then returns the SparkView.
     */
    private fun getContainer(itemView: ViewGroup?, key: String): ViewGroup? {
        var itemView = itemView
        if (itemView == null) {
            return null
        }
        if (itemView.javaClass.name == key) {
            return itemView
        }
        val parent = itemView.parent
        itemView = if (parent is ViewGroup) parent else null
        return getContainer(itemView, key)
    }

    // 显示 测试 面板
    fun showDialog(view: View?) {
        // Inside a ModuleContainer the panel is shown as a module view; otherwise it opens as a
        // debug panel over Stark's top activity.
        if (view is ModuleContainer) {
            view.showModuleView(mContentView)
        } else {
            ViewUtil.showDebugPanel(Stark.topActivity(), mContentView)
        }
    }

}
