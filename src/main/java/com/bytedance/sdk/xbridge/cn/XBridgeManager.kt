/*
 * Singleton, reached through instance, that keeps an ordered list of initializers and the current
 * config.
 */
package com.bytedance.sdk.xbridge.cn

/**
 * Holds the bridge config in use and the initializers that adjust each config made; a config made
 * after an initializer registers passes through it.
 */
class XBridgeManager private constructor() {
    private val initializers = mutableListOf<BridgeInitializer>()
    private var config = XBridgeConfig()

    fun currentConfig(): XBridgeConfig = config

    fun registerInitializer(initializer: BridgeInitializer) {
        initializers.add(initializer)
    }

    fun init(config: XBridgeConfig) {
        // Initializers run in registration order, each receiving the previous one's output; with
        // none registered, the passed config is kept as is.
        this.config = initializers.fold(config) { c, initializer -> initializer.onInit(c) }
    }

    companion object {
        @JvmStatic
        val instance = XBridgeManager()
    }
}
