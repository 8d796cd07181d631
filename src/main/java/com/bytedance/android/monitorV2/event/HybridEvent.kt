package com.bytedance.android.monitorV2.event

/**
 * One event of the hybrid monitor (a bridge call, a resource load, a page's performance...), named by its type.
 */
abstract class HybridEvent(val eventType: String)
