/*
 * Lazily created singleton whose lite config must be set before any read; otherwise reading it
 * throws.
 */
package com.bytedance.ies.xelement

class XElementInitializerLite private constructor() {

    companion object {
        val instance: XElementInitializerLite by lazy { XElementInitializerLite() }
    }

    lateinit var config: XElementConfigLite
}
