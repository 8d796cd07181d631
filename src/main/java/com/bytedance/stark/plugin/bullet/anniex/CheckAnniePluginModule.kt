/*
 * Decides whether a target View runs in an older container that should show a migration notice,
 * and sorts views into container kinds by their own class name or an ancestor's class name.
 * getBanner uses checkAnnieDeprecated to choose between no banner and a tappable notice.
 * listenRemote answers remote "xdb_get_session_info" messages by looking up the session's view and
 * reporting getContainerName's result.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.bytedance.android.anniex.ui.AnnieBaseView
import com.bytedance.ies.bullet.core.BulletContainerManager
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.remote.Callback
import com.bytedance.ies.stark.framework.service.remote.IRemoteMessageHandler
import com.bytedance.ies.stark.framework.service.remote.IRemoteService
import com.bytedance.ies.stark.framework.ui.activity.CommonActivity
import com.bytedance.ies.stark.plugin.PluginModule
import org.json.JSONObject

class CheckAnniePluginModule(private val moduleType: Type) : PluginModule() {

    override fun getType(): Type = moduleType

    override fun hasEntry(): Boolean = false

    override fun getBanner(): HDTPluginBanner? {
        // A null banner means nothing is shown; the notice appears only when the target passes
        // every check in checkAnnieDeprecated.
        if (!checkAnnieDeprecated(target)) {
            return null
        }
        return object : HDTPluginBanner() {
        override fun bannerView(): View {
            return TextView(context).apply {
                val text = "当前页面使用的老直播容器即将停止迭代，请尽快迁移到统一容器。\n" +
                        "参考文档：" + "统一容器迁移指南"
                val textSpannable: Spannable = SpannableString(text)
                // The span starts at offset 36, right after the "参考文档：" prefix, so only the guide
                // label is clickable; the offset must change if the leading text changes.
                textSpannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        CommonActivity.loadUrl(context, "https://wiki.example/container-migration-guide")
                    }
                }, 36, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                this.text = textSpannable
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan,
                // so the link would not open.
                this.movementMethod = LinkMovementMethod.getInstance()

                setBackgroundColor(Color.parseColor("#ffe799"))
                gravity = Gravity.CENTER
                textSize = 11f
            }
        }
        }
    }

    companion object {
        /**
         * Returns true only for a View when the container manager is enabled and the view is none
         * of the recognised container types. Non-View targets and a disabled manager both return
         * false before any class is checked.
         */
        fun checkAnnieDeprecated(target: Any?): Boolean {
            if (target is View) {
                if (!BulletContainerManager.Companion.getInstance().isEnabled()) {
                    return false
                }
                if (BulletContainerManager.Companion.getInstance().isBulletView(target)) {
                    return false
                }
                if (target is AnnieBaseView) {
                    return false
                }
                if (target.javaClass.name == "com.android.ttcjpaysdk.base.h5.CJPayWebView") {
                    return false
                }
                if (target.javaClass.name == "com.bytedance.lynx.hybrid.LynxKitView") {
                    return false
                }
                if (target.javaClass.name == "com.bytedance.lynx.hybrid.webkit.WebKitView") {
                    return false
                }
                return true
            }

            return false
        }

        /**
         * Checks run in order and the first match wins. For example, a WebKitView nested inside an
         * AnnieCard returns "webcast", because the ancestor check comes before the WebKitView name
         * check. A non-View target, or a view matching no rule, gets an empty string.
         */
        fun getContainerName(target: Any?): String {
            if (target is View) {
                if (BulletContainerManager.Companion.getInstance().isBulletView(target)) {
                    return "bullet"
                }
                if (target is AnnieBaseView) {
                    return "bullet"
                }
                if (isInContainer(target, "com.bytedance.android.annie.card.AnnieCard")) {
                    return "webcast"
                }
                if (target.javaClass.name == "com.android.ttcjpaysdk.base.h5.CJPayWebView") {
                    return "cjpay"
                }
                if (isInContainer(target, "com.bytedance.ies.android.loki_lynx.LynxComponentView")) {
                    return "loki"
                }
                if (isInContainer(target, "com.bytedance.ies.android.loki_web.WebComponentView")) {
                    return "loki"
                }
                if (target.javaClass.name == "com.bytedance.lynx.hybrid.LynxKitView") {
                    return "hybridkit"
                }
                if (target.javaClass.name == "com.bytedance.lynx.hybrid.webkit.WebKitView") {
                    return "hybridkit"
                }
            }

            return ""
        }

        // Walks up the parent chain looking for an ancestor whose class has the given name
        private fun isInContainer(target: View?, targetName: String): Boolean {
            // The walk starts at the parent, so the target's own class is never compared. A null
            // parent ends the search with false.
            val parent = target?.parent ?: return false
            if (parent.javaClass.name == targetName) {
                return true
            }

            // A parent that is not a View becomes null here, so the next call returns false and
            // the recursion stops.
            return isInContainer(parent as? View, targetName)
        }

        fun listenRemote() {
            // If no remote service is registered, the safe call skips registration and no handler
            // is added.
            val service = ServiceManager.getService(IRemoteService::class.java)
            service?.addMessageHandler(object : IRemoteMessageHandler {
                override fun handleMessage(jsonObject: JSONObject?, callback: Callback) {
                    // A null message leaves this empty, so the reply still carries a "container"
                    // key with an empty value.
                    var containerName = ""
                    jsonObject?.let {
                        // optInt gives 0 when "sessionId" is missing or not numeric, and that 0 is
                        // passed to the lookup as it is.
                        val sessionId = it.optInt("sessionId")
                        containerName = getContainerName(service.getViewBySessionId(sessionId))
                    }

                    val jsonObjectResult = JSONObject().apply {
                        put("container", containerName)
                    }
                    callback.onResponse(jsonObjectResult)
                }

                override fun getMessageType(): String {
                    return "xdb_get_session_info"
                }
            })
        }
    }
}
