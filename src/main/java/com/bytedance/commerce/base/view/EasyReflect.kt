/*
 * Gets default layout params by reflectively calling generateDefaultLayoutParams on the receiver
 * view.
 */
package com.bytedance.commerce.base.view

import android.view.View
import android.view.ViewGroup
import com.bytedance.commerce.base.reflect.Reflect

fun View.__generateDefaultLayoutParams(): ViewGroup.LayoutParams {
    return Reflect.on(this).call("generateDefaultLayoutParams").get()
}
