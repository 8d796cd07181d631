/*
 * Handles FlowData by copying each of its three values, when present, into a matching boolean
 * state flow that starts as false. Read-only SharedFlow views sit over all three flows, but only
 * the secondary and tertiary views can be reached from outside.
 */
package com.bytedance.android.anniex.lite.flow.model

import com.bytedance.android.anniex.lite.flow.base.TypedFlowTask
import com.bytedance.android.anniex.lite.flow.data.FlowData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow

class FlowStateModel : TypedFlowTask<FlowData>() {

    private val primaryFlag = MutableStateFlow(false)
    private val primaryFlowView = primaryFlag.asStateFlow() as SharedFlow<Boolean>

    private val secondaryFlag = MutableStateFlow(false)
    val secondaryFlowView = secondaryFlag.asStateFlow() as SharedFlow<Boolean>

    private val tertiaryFlag = MutableStateFlow(false)
    val tertiaryFlowView = tertiaryFlag.asStateFlow() as SharedFlow<Boolean>

    override suspend fun handle(t: FlowData) {
        // A null value leaves the flag unchanged. A value that is not a Boolean makes the cast
        // throw ClassCastException.
        val primary = t.primary.value as Boolean?
        if (primary != null) {
            // MutableStateFlow drops an emit equal to its current value, so collectors only see
            // changes.
            primaryFlag.emit(primary)
        }
        val secondary = t.secondary.value as Boolean?
        if (secondary != null) {
            secondaryFlag.emit(secondary)
        }
        val tertiary = t.tertiary.value as Boolean?
        if (tertiary != null) {
            tertiaryFlag.emit(tertiary)
        }
    }
}
