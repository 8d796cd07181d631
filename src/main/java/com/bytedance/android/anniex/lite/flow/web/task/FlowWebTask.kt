/*
 * Builds and loads a web view for the lite flow once a web model exists and the stage flag is
 * true. On a Default-dispatcher coroutine it combines the state's web model flow with the stage
 * flow and maps unfinished stages to null. For each non-null model it switches to Main to create,
 * set up and load a web view, then passes that view back through LiteFlowState.
 */
package com.bytedance.android.anniex.lite.flow.web.task

import android.content.Context
import com.bytedance.android.anniex.lite.WebModelCache
import com.bytedance.android.anniex.lite.container.LiteContainerCallback
import com.bytedance.android.anniex.lite.flow.base.dispatch.PreloadStrategy
import com.bytedance.android.anniex.lite.flow.base.model.AnnieXModelProvider
import com.bytedance.android.anniex.lite.flow.model.FlowStateModel
import com.bytedance.android.anniex.lite.flow.model.LiteFlowState
import com.bytedance.ies.bullet.core.BulletContainerManager
import com.bytedance.ies.bullet.kit.web.impl.WebBridgeHandler
import com.bytedance.ies.bullet.service.base.enableFlowPageContextFix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine

class FlowWebTask : PreloadStrategy() {
    override suspend fun dispatch(scope: CoroutineScope, input: AnnieXModelProvider) {
        // This returns at once; the launched coroutine then stays suspended in collect for as long
        // as the combined flows are active.
        scope.launch(Dispatchers.Default) {
            val application = BulletContainerManager.getInstance().application
            val state = input[LiteFlowState::class.java]
            val flowState = input[FlowStateModel::class.java]
            // Pass the web model on only once the stage has finished
            state.webModelFlow.combine(flowState.tertiaryFlow) { model, stageFinish ->
                if (stageFinish) {
                    return@combine model
                }
                // combine first fires only after both flows have emitted, then again on each new
                // value from either, so a later false stage value yields null and is skipped
                // below.
                null
            }.collect { model ->
                if (model != null && !WebBridgeHandler.isDisabled()) {
                    // The web view is created and loaded on the Main dispatcher.
                    scope.launch(Dispatchers.Main) {
                        WebModelCache.instance.createWebView(
                            application as Context,
                            task.businessId
                        ).apply {
                            model.globalProps?.put("isFromEngine", true)
                            load(
                                if (enableFlowPageContextFix()) {
                                    // With the fix on and no web view present, this ends the Main
                                    // coroutine, so neither load nor emitWebView runs.
                                    webView?.context ?: return@launch
                                } else application,
                                LiteContainerCallback(model.containerConfig),
                                model
                            )
                            // this is the object that createWebView returned, and it is published
                            // only after load has been called.
                            state.emitWebView(this)
                        }
                    }
                }
            }
        }
    }

    companion object
}
