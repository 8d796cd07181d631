/*
 * Contract for reading and writing a view's size and margins as plain ints; implementations map
 * each property onto the LayoutParams held in target.
 */
package com.bytedance.commerce.base.view

import android.view.ViewGroup

/**
 * Exposes a view's size and margins as plain ints over the LayoutParams in [target].
 */
interface ILayoutParamsEnv {
    val target: ViewGroup.LayoutParams
    var width: Int
    var height: Int
    var marginLeft: Int
    var marginStart: Int
    var marginTop: Int
    var marginRight: Int
    var marginEnd: Int
    var marginBottom: Int
}
