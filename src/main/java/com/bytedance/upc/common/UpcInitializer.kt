/*
 * Stores the configuration from initSync in a volatile field with a private setter, so other
 * threads see it and a later call replaces it.
 */
package com.bytedance.upc.common

import android.content.Context
import com.bytedance.upc.UpcConfig

/** Keeps the configuration handed to the privacy center's init. */
object UpcInitializer {
    @Volatile
    var configuration: UpcConfig? = null
        private set

    fun initSync(context: Context, configuration: UpcConfig) {
        this.configuration = configuration
    }
}
