/*
 * Lazily created singleton whose config must be set before any read; otherwise reading it throws.
 */
package com.bytedance.ies.xelement

class XElementInitializer private constructor() {

    companion object {
        val instance: XElementInitializer by lazy { XElementInitializer() }
    }

    lateinit var config: XElementConfig
}
