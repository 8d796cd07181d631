/*
 * Stores the size passed to setMaxSize; it is 0 until set.
 */
package com.bytedance.ruler.utils

/** The engine's monitor settings: the size the host gave (config.maxSize, or Ruler.setMaxSize). */
class RulerMonitor {
    private var maxSize = 0

    fun setMaxSize(size: Int) {
        maxSize = size
    }
}
