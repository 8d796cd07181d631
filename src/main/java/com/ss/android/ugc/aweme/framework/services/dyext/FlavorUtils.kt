/*
 * Runs a block only when the app flavor matches. Each helper first makes sure the flavor is set,
 * then returns the block's value on a match and null otherwise.
 */
@file:JvmName("FlavorUtils")

package com.ss.android.ugc.aweme.framework.services.dyext

import com.ss.android.ugc.aweme.framework.services.dyext.config.FlavorConfig

inline fun <T> onDouyin(block: () -> T): T? {
    FlavorConfig.INSTANCE.ensureFlavorSet()
    // 0 为抖音
    if (FlavorConfig.INSTANCE.flavor == 0) {
        return block()
    }
    return null
}

inline fun <T> onDyLite(block: () -> T): T? {
    FlavorConfig.INSTANCE.ensureFlavorSet()
    // 1 为抖音极速版
    if (FlavorConfig.INSTANCE.flavor == 1) {
        return block()
    }
    return null
}
