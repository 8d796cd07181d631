package com.bytedance.android.anniex.lite.flow.base.dispatch

import android.net.Uri

/**
 * One load step a flow hands to its preload strategies: what kind of task it is and the page
 * (bid, session, schema) it is for.
 */
class FlowLoadTask(
    val type: FlowTaskType,
    val bid: String,
    val sessionId: String,
    val uri: Uri
)
