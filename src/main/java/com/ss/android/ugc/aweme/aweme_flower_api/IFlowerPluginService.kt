/*
 * Defines the contract for a plugin service that callers initialise with an InitConfig, check for
 * availability, and ask for sub-services by class, either getting null at once or receiving the
 * result through a callback. Code that needs the plugin ready can wait with runAfterInitFinished
 * or register an InitListener, which is told whether init succeeded. The nested
 * FlowerPluginServiceDefault reports itself unavailable: its getters return null, init does
 * nothing, and callbacks run at once with null or false.
 */
package com.ss.android.ugc.aweme.aweme_flower_api

import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.ies.xbridge.XBridgeMethod
import com.ss.android.ugc.aweme.aweme_flower_api.router.IFlowerPluginRouterService
import com.ss.android.ugc.aweme.aweme_flower_api.settings.IFlowerRedRainService
import com.ss.android.ugc.aweme.aweme_flower_api.settings.IFlowerSettingsManager
import com.ss.android.ugc.aweme.aweme_flower_api.stage.IFlowerStageService
import com.ss.android.ugc.aweme.aweme_flower_api.task.IFlowerTaskApi
import com.ss.android.ugc.aweme.aweme_flower_api.time.IFlowerTimeApi

interface IFlowerPluginService {
    fun <T> getSubServiceOrNull(tClass: Class<T>): T?
    fun <T> getSubServiceAsync(tClass: Class<T>, callback: (T?) -> Unit)
    fun runAfterInitFinished(timeout: Long = 0, block: (initSuccess: Boolean) -> Unit)
    fun addInitListener(listener: InitListener)


    /**
     * use isAvailable
     */
    @Deprecated(message = "use isAvailable")
    fun isInitialized(): Boolean

    /**
     * 是否可用
     */
    fun isAvailable(): Boolean

    fun init(config: InitConfig)
    /**
     * The callback is nullable, so callers may pass null and learn the outcome through an
     * InitListener or runAfterInitFinished instead.
     */
    fun init(config: InitConfig, callback: ((Boolean) -> Unit)?)

    fun removeInitListener(listener: InitListener)

    /**
     * 推荐使用getSubServiceOrNull 或者 getSubServiceAsync
     */
    @Deprecated(message = "推荐使用getSubServiceOrNull 或者 getSubServiceAsync")
    fun getRouterService(): IFlowerPluginRouterService?

    @Deprecated(message = "推荐使用getSubServiceOrNull 或者 getSubServiceAsync")
    fun getFlowerRedRainService(): IFlowerRedRainService?

    /**
     * 推荐使用getSubServiceOrNull 或者 getSubServiceAsync
     */
    @Deprecated(message = "推荐使用getSubServiceOrNull 或者 getSubServiceAsync")
    fun getFlowerTimeApi(): IFlowerTimeApi?

    /**
     * 推荐使用getSubServiceOrNull 或者 getSubServiceAsync
     */
    @Deprecated(message = "推荐使用getSubServiceOrNull 或者 getSubServiceAsync")
    fun getFlowerStageService(): IFlowerStageService?

    /**
     * 推荐使用getSubServiceOrNull 或者 getSubServiceAsync
     */
    @Deprecated(message = "推荐使用getSubServiceOrNull 或者 getSubServiceAsync")
    fun getFlowerTaskApi(): IFlowerTaskApi?

    /**
     * 推荐使用getSubServiceOrNull 或者 getSubServiceAsync
     */
    @Deprecated(message = "推荐使用getSubServiceOrNull 或者 getSubServiceAsync")
    fun getFlowerSettingsManager(): IFlowerSettingsManager?

    fun resetLoadingView(view: BulletContainerView)

    /**
     * All fields are nullable and default to null, so InitConfig() with no arguments is valid; the
     * bridge lists carry classes, not instances.
     */
    data class InitConfig(
            val globalProps: Map<String, Any>? = null,
            val bridges: List<Class<out XBridgeMethod>>? = null,
            val genericBridges: List<Class<out IGenericBridgeMethod>>? = null
    )

    interface InitListener {
        fun onInitFinished(success: Boolean)
    }

    /**
     * Answers every call as an unavailable plugin and keeps no state, so repeated calls always
     * give the same result.
     */
    class FlowerPluginServiceDefault : IFlowerPluginService {

        override fun getRouterService(): IFlowerPluginRouterService? = null

        override fun getFlowerRedRainService(): IFlowerRedRainService? {
            return null
        }

        override fun getFlowerTimeApi(): IFlowerTimeApi? = null

        override fun getFlowerStageService(): IFlowerStageService? = null

        override fun getFlowerTaskApi(): IFlowerTaskApi? = null

        override fun getFlowerSettingsManager(): IFlowerSettingsManager? = null

        override fun init(config: InitConfig) {
        }

        /**
         * Does nothing, and the callback is never invoked.
         */
        override fun init(config: InitConfig, callback: ((Boolean) -> Unit)?) {
        }

        /**
         * isInitialized is deprecated in favour of isAvailable, and both return false here.
         */
        override fun isInitialized(): Boolean = false

        override fun isAvailable(): Boolean = false

        /**
         * Listeners are not stored, so onInitFinished is never called on them.
         */
        override fun addInitListener(listener: InitListener) {}

        override fun removeInitListener(listener: InitListener) {}

        override fun resetLoadingView(view: BulletContainerView) {
        }

        override fun <T> getSubServiceOrNull(tClass: Class<T>): T? = null

        override fun <T> getSubServiceAsync(tClass: Class<T>, callback: (T?) -> Unit) {
            // The callback runs synchronously on the caller's thread, before getSubServiceAsync
            // returns.
            callback.invoke(null)
        }

        override fun runAfterInitFinished(timeout: Long, block: (initSuccess: Boolean) -> Unit) {
            // The timeout is ignored and block runs immediately with false, matching isAvailable
            // returning false.
            block.invoke(false)
        }
    }
}
