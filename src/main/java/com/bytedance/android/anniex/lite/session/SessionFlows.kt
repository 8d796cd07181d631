/*
 * Publishes per-session state as flows. The parsed schema, Lynx model and engine are state flows
 * that start at null and give any collector the latest value. Params go through a shared flow that
 * keeps no value. Each emit function is the only way code outside the class can publish into its
 * flow.
 */
package com.bytedance.android.anniex.lite.session

import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.engine.LynxEngine
import com.bytedance.android.anniex.lite.flow.base.FlowTaskBase
import com.bytedance.ies.bullet.service.schema.SchemaModelUnion
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class SessionFlows : FlowTaskBase() {

    // SchemaModelUnion
    private val mutableSchemaModel: MutableStateFlow<SchemaModelUnion?> = MutableStateFlow(null)
    /**
     * A state flow skips a value equal to the current one, so emitting an equal schema again
     * reaches no collector.
     */
    val values: StateFlow<SchemaModelUnion?> = mutableSchemaModel.asStateFlow()

    // LynxModel
    private val mutableLynxModel: MutableStateFlow<LynxModel?> = MutableStateFlow(null)
    val lynxModelFlow: SharedFlow<LynxModel?> = mutableLynxModel.asStateFlow()

    // LynxEngine
    private val mutableEngine: MutableStateFlow<LynxEngine?> = MutableStateFlow(null)
    private val engineFlow: SharedFlow<LynxEngine?> = mutableEngine.asStateFlow()

    // Params
    private val mutableParams: MutableSharedFlow<Map<String, Any>> = MutableSharedFlow()
    val paramsFlow: SharedFlow<Map<String, Any>> = mutableParams.asSharedFlow()

    suspend fun emitSchemaModel(schemaModelUnion: SchemaModelUnion) {
        mutableSchemaModel.emit(schemaModelUnion)
    }

    suspend fun emitLynxModel(lynxModel: LynxModel) {
        mutableLynxModel.emit(lynxModel)
    }

    suspend fun emitEngine(lynxEngine: LynxEngine) {
        mutableEngine.emit(lynxEngine)
    }

    suspend fun emitParams(params: Map<String, Any>) {
        mutableParams.emit(params)
    }
}
