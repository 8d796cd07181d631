package com.bytedance.commerce.base.drawable.model


/**
 * Each corner falls back to radius when its own value is negative; radius defaults to 0.
 */
data class Corners(
    var radius: Float = 0f,
    var topLeft: Float = Float.NaN,
    var topRight: Float = Float.NaN,
    var bottomLeft: Float = Float.NaN,
    var bottomRight: Float = Float.NaN
) {
    // Falls back to the shared radius when this corner value is negative or unset.
    fun Float.orRadius() = if (this >= 0) this else radius
}
