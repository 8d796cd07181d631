/*
 * Freezes a configuration by applying the caller's block to a new RulerConfigBuilder and copying
 * the result. Only sampleRate stays writable, so Ruler.setSampleRate can replace it later. Many
 * fields read a builder property with a different name, so the init block is the only map between
 * the two.
 */
package com.bytedance.ruler

import android.content.Context
import com.bytedance.ruler.utils.RulerHelper
import com.bytedance.ruler.utils.RulerReporter
import com.bytedance.ruler.utils.RulerTool
import com.bytedance.ruler.utils.StorageManager
import com.google.gson.JsonObject

class RulerConfig(initBlock: RulerConfigBuilder.() -> Unit) {
    val tool: RulerReporter?//埋点
    val delay: Long?
    val sampleDelay: Long?
    val handler: RulerHelper?
    val helper: StorageManager?
    val level: Int //rulercache最大数量
    val maxSize: Int

    val delegate: RulerTool?
    val isDebug: Boolean //是否是debug包
    val isLogEnabled: Boolean
    val isTracing: Boolean

    val isEnabledJ: Boolean
    val isEnabledK: Boolean
    val isEnabledL: Boolean
    val isEnabledM: Boolean
    val isEnabledN: Boolean
    var sampleRate: JsonObject?

    val isEnabledR: Boolean
    val context: Context?
    val isEnabledS: Boolean
    val isEnabledT: Boolean

    init {
        val builder = RulerConfigBuilder().apply(initBlock)
        delay = builder.delay
        sampleDelay = builder.delayDefault
        // handler, helper and delegate read builder.helper, builder.delegate and builder.level, in
        // that order.
        handler = builder.helper
        helper = builder.delegate
        delegate = builder.level
        // level reads builder.maxSize (default 100), and maxSize below reads the Int
        // builder.context (default 3).
        level = builder.maxSize
        isDebug = builder.isTracing
        isLogEnabled = builder.isEnabledI
        isTracing = builder.isEnabledJ
        tool = builder.function
        // The flag letters shift here: config J, K and L read builder K, L and P, and config S and
        // T read builder T and U.
        isEnabledJ = builder.isEnabledK
        isEnabledK = builder.isEnabledL
        isEnabledL = builder.isEnabledP
        isEnabledM = builder.isEnabledM
        isEnabledN = builder.isEnabledN
        sampleRate = builder.sampleRate
        maxSize = builder.context
        context = builder.contextRef
        isEnabledR = builder.isEnabledR
        isEnabledS = builder.isEnabledT
        isEnabledT = builder.isEnabledU
    }
}
