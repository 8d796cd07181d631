/*
 * Holds a width and height, each defaulting to -1 until assigned.
 */
package com.bytedance.commerce.base.drawable.model

data class Size(
    var width: Int = -1,
    var height: Int = -1
)
