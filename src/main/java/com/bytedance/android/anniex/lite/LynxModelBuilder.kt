/*
 * Builds a LynxModel for a bid, schema and session id, and keeps up to five models in an LRU cache
 * keyed by session id. preBuild returns the cached model when there is one and otherwise falls
 * through to buildModel. buildModel always builds a new model and overwrites the entry for that
 * session.
 */
package com.bytedance.android.anniex.lite

import android.net.Uri
import android.util.LruCache
import com.bytedance.android.anniex.api.AnnieXApi
import com.bytedance.android.anniex.model.LynxBuilderParams
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.lite.utils.BehaviorUtils
import com.bytedance.android.anniex.monitor.AnnieXMonitor
import com.bytedance.ies.bullet.service.base.enableLynxViewBuilderParamsFix
import com.zenlafen.tasm.base.TraceEvent

internal object LynxModelBuilder {

    val lynxModelCache = LruCache<String, LynxModel>(5)

    fun preBuild(bid: String, schema: Uri, sessionId: String): LynxModel {
        TraceEvent.beginSection("AnnieXLynxModelBuilder:preBuild")
        try {
            // The trace section is closed in finally, so it ends even when buildModel throws.
            return lynxModelCache[sessionId] ?: buildModel(bid, schema, sessionId)
        } finally {
            TraceEvent.endSection("AnnieXLynxModelBuilder:preBuild")
        }
    }

    fun buildModel(bid: String, schema: Uri, sessionId: String): LynxModel {
        AnnieXMonitor.reportLynxModelBuild(bid, sessionId, null)
        val lynxBuilderParams = LynxBuilderParams.fromSchema(schema)
        val behaviour = BehaviorUtils.getBehaviors(bid, schema) ?: emptyList()
        // When the flag is on, the schema's view builder config and params are set again on the
        // copy that carries the behaviors.
        val builderParams = lynxBuilderParams.copy(behaviors = behaviour).apply {
            if (enableLynxViewBuilderParamsFix()) {
                viewBuilderConfig = lynxBuilderParams.viewBuilderConfig
                viewBuilderParams = lynxBuilderParams.viewBuilderParams
            }
        }
        val lynxModel = AnnieXApi(bid, lynxBuilderParams = builderParams)
            .buildLynxModel(schema, sessionId, true, useCache = false)
        // A sixth distinct session id evicts the least recently used model.
        lynxModelCache.put(sessionId, lynxModel)
        return lynxModel
    }

}
