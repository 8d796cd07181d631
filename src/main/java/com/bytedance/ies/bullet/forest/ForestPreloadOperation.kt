/*
 * Pairs a preload callback with the request info it receives.
 */
package com.bytedance.ies.bullet.forest

import com.bytedance.forest.model.Response

internal data class ForestPreloadOperation(
    val callback: (Response, ForestRequestInfo) -> Unit,
    val requestInfo: ForestRequestInfo
)
