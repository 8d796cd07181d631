/*
 * Preloads a web model from the task's uri and publishes it along with any flow data parsed from
 * it. It then waits for the stage flag before building the final web model. On a
 * Default-dispatcher coroutine it emits the preloaded schema to LiteFlowState, passes parsed
 * FlowData to FlowStateModel, and combines the schema stream with the stage stream. Each non-null
 * result yields a web model that is sent out as a web event.
 */
package com.bytedance.android.anniex.lite.flow.web.task

import android.net.Uri
import com.bytedance.android.anniex.lite.WebModelCache
import com.bytedance.android.anniex.lite.flow.data.FlowData
import com.bytedance.android.anniex.lite.flow.base.dispatch.PreloadStrategy
import com.bytedance.android.anniex.lite.flow.base.model.AnnieXModelProvider
import com.bytedance.android.anniex.lite.flow.model.FlowStateModel
import com.bytedance.android.anniex.lite.flow.model.LiteFlowState
import com.bytedance.ies.bullet.service.sdk.BulletSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine

class SchemaWebTask : PreloadStrategy() {
    override suspend fun dispatch(scope: CoroutineScope, input: AnnieXModelProvider) {
        scope. launch(Dispatchers.Default) {
            val state = input[LiteFlowState::class.java]
            val flowState = input[FlowStateModel::class.java]
            val model = WebModelCache.instance.preload(
                task.businessId,
                task.sessionId,
                task.uri
            )
            state.emitSchema(model)
            BulletSdk.getInstance()
                .getFlowData(model.schemaData, FlowData::class.java)
                ?.apply {
                    // Flow data is emitted only when getFlowData returns a non-null result.
                    flowState.emitFlowData(this)
                }
            state.emitSchema(model)
            // Pass the schema on only once the stage has finished
            state.values.combine(flowState.values) { schemaUnion, stageFinish ->
                if (stageFinish) {
                    return@combine schemaUnion
                }
                null
            }.collect {
                it?.apply {
                    // If the url query item is missing, Uri.EMPTY is passed below instead of a
                    // parsed uri.
                    val uriStr = schemaData.queryItems["url"] as String?
                    val model = WebModelCache.instance.getWebModel(
                        task.businessId,
                        uriStr?.let { Uri.parse(uriStr) } ?: Uri.EMPTY,
                        task.uri
                    )
                    // This model, not the preloaded one above, is the one sent as the web event.
                    state.emitWebEvent(model)
                }
            }
        }
    }

    companion object
}
