/*
 * Web flow that tracks the latest AnnieXWebView published by LiteFlowState and runs preload
 * strategies for a load task. It also serves web models and the web view through
 * IAnnieXWebPreloadProvider. Work runs in the flow's scope on Dispatchers.Default. onClose cancels
 * that scope only when enableAnniexFlowCancelFix() returns true.
 */
package com.bytedance.android.anniex.lite.flow.web

import android.net.Uri
import com.bytedance.android.anniex.lite.WebModelCache
import com.bytedance.android.anniex.lite.flow.base.BaseAnnieXFlow
import com.bytedance.android.anniex.lite.flow.base.dispatch.FlowLoadTask
import com.bytedance.android.anniex.lite.flow.model.LiteFlowState
import com.bytedance.android.anniex.web.AnnieXWebView
import com.bytedance.android.anniex.web.model.AnnieXWebModel
import com.bytedance.ies.bullet.service.base.enableAnniexFlowCancelFix
import com.bytedance.ies.bullet.service.base.utils.KitType
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class WebFlow(
    bid: String,
    sessionId: String
) : BaseAnnieXFlow(bid, sessionId), IAnnieXWebPreloadProvider {

    private var webViewRef: WeakReference<AnnieXWebView>? = null
    /**
     * Resolved once at construction. If flowModel is null there is no LiteFlowState, and the web
     * view collector below does nothing.
     */
    private val flowModel2: LiteFlowState? = flowModel?.get(LiteFlowState::class.java)

    init {
        scope.launch(Dispatchers.Default) {
            flowModel2?.webEventFlow?.collect {
                // A weak reference, so the flow does not keep the web view alive. getWebView
                // returns null once it is collected.
                webViewRef = WeakReference(it)
            }
        }
    }

    fun preload(loadFlowTask: FlowLoadTask) {
        scope.launch(Dispatchers.Default) {
            // Without a preload provider or any strategies for the WEB kit, preloading stops
            // silently.
            val preloadProvider = getPreloadProvider() ?: return@launch
            val strategies =
                preloadProvider.getPreloadStrategies(KitType.WEB, loadFlowTask) ?: return@launch
            strategies.forEach {
                // Each strategy is dispatched in this flow's scope with the flow model. If
                // flowModel is null, nothing is dispatched.
                flowModel?.let { it1 -> it.dispatch(scope, it1) }
            }
        }
    }

    override fun createWebModel(bid: String, schema: Uri, sessionId: String): AnnieXWebModel {
        return WebModelCache.getWebModel(bid, schema, sessionId)
    }

    override fun getWebView(): AnnieXWebView? {
        return webViewRef?.get()
    }

    override fun execute() {
        reset()
    }

    override fun reset() {
        super.reset()
        // Clears only the current reference. A later emission on webEventFlow sets a new one while
        // the collector is still running.
        webViewRef?.clear()
    }

    override fun onClose() {
        if (enableAnniexFlowCancelFix()) {
            scope.cancel()
        }
    }

}
