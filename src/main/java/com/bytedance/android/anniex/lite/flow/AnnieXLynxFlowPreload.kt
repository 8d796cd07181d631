/*
 * Dispatches each Lynx preload strategy that a flow's provider offers for a load task, using the
 * flow's scope and model.
 */
package com.bytedance.android.anniex.lite.flow

import com.bytedance.android.anniex.lite.flow.base.dispatch.FlowLoadTask
import com.bytedance.ies.bullet.service.base.utils.KitType

suspend fun AnnieXLynxFlow.preloadStrategies(loadFlowTask: FlowLoadTask) {
    // Nothing is dispatched when the provider, its strategy list or the model is null.
    preloadProvider?.run {
        getPreloadStrategies(
            KitType.LYNX,
            loadFlowTask
        )?.forEach {
            flowModel?.let { model -> it.dispatch(scope, model) }
        }
    }
}
