package com.bytedance.commerce.base.drawable.model

import kotlin.jvm.internal.n

/**
 * Each corner falls back to radius when its own value is negative; radius defaults to 0.
 */
data class Corners(
    var radius: Float = 0f,
    var topLeft: Float = n.a.a(),
    var topRight: Float = n.a.a(),
    var bottomLeft: Float = n.a.a(),
    var bottomRight: Float = n.a.a()
) {
    // Falls back to the shared radius when this corner value is negative or unset.
    fun Float.orRadius() = if (this >= 0) this else radius
}
