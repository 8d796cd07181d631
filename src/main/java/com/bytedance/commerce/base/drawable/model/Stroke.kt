/*
 * Holds a stroke's width, color and dash settings; width and color default to -1, dashes to 0.
 */
package com.bytedance.commerce.base.drawable.model

data class Stroke(
    var width: Int = -1,
    var color: Int = -1,
    var dashWidth: Float = 0f,
    var dashGap: Float = 0f
)
