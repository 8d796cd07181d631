package com.bytedance.android.anniex.lite.flow

import android.net.Uri
import com.bytedance.android.anniex.engine.AnnieXEngine
import com.bytedance.android.anniex.lite.LynxModelBuilder
import com.bytedance.android.anniex.lite.base.IAnnieXLynxPreloadProvider
import com.bytedance.android.anniex.lite.flow.base.BaseAnnieXFlow
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.ies.bullet.service.base.enableAnniexFlowCancelFix
import kotlinx.coroutines.cancel

/**
 * Passes its bid and sessionId to the base, which registers this flow in FlowManagerCache under
 * that sessionId as soon as it is constructed.
 */
class AnnieXLynxFlow protected constructor(bid: String, sessionId: String) : BaseAnnieXFlow(bid, sessionId), IAnnieXLynxPreloadProvider {

    override fun createPageModel(
        bid: String,
        schema: Uri,
        sessionId: String
    ): LynxModel {
        return LynxModelBuilder.preBuild(bid, schema, sessionId)
    }

    /**
     * Executing only tears the flow down and does no loading work.
     */
    override fun execute() {
        reset()
    }

    /**
     * The base runs first, cancelling the scope and dropping the cache entry, and only then is the
     * engine released.
     */
    override fun reset() {
        super.reset()
        AnnieXEngine.release(this.bid, this.sessionId)
    }

    /**
     * Cancels the scope only when the flag is on, without touching the cache or the engine.
     */
    override fun reset2() {
        if (enableAnniexFlowCancelFix()) {
            scope.cancel()
        }
    }
}
