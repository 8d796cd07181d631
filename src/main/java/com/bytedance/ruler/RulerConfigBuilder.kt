/*
 * Mutable holder of settings with defaults, filled inside the block passed to RulerConfig, which
 * reads each property once when it is built. The defaults carry downstream: maxSize 100 becomes
 * the expression cache size, context 3 becomes Ruler's maxSize, and isEnabledL, isEnabledN and
 * isEnabledP start true.
 */
package com.bytedance.ruler

import android.content.Context
import com.bytedance.ruler.utils.RulerHelper
import com.bytedance.ruler.utils.RulerReporter
import com.bytedance.ruler.utils.RulerTool
import com.bytedance.ruler.utils.StorageManager
import com.google.gson.JsonObject

class RulerConfigBuilder {
    var delay: Long? = null
    var delayDefault: Long? = null
    var helper: RulerHelper? = null
    var delegate: StorageManager? = null
    var level: RulerTool? = null
    var function: RulerReporter? = null
    var maxSize: Int = 100
    var isTracing: Boolean = false
    var isEnabledI: Boolean = false
    var isEnabledJ: Boolean = false
    var isEnabledK: Boolean = false
    var isEnabledL: Boolean = true
    var isEnabledM: Boolean = false
    var isEnabledN: Boolean = true
    var sampleRate: JsonObject? = null
    var isEnabledP: Boolean = true
    var context: Int = 3
    var isEnabledR: Boolean = false
    var contextRef: Context? = null
    var isEnabledT: Boolean = false
    var isEnabledU: Boolean = false

    companion object
}
