/*
 * Defines two fixed shape kinds, each with an integer code and a fromInt that returns the same
 * object.
 */
package com.bytedance.commerce.base.drawable.model

sealed class Shape(val value: Int) {
    abstract fun fromInt(): Shape

    object Rectangle : Shape(0) {
        override fun fromInt(): Shape = Rectangle
    }

    object Oval : Shape(1) {
        override fun fromInt(): Shape = Oval
    }
}
