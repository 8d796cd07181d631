/*
 * Exposes a lazily created singleton whose methods forward preload, bridge-event, init, load and
 * pre-render calls to a service implementation that is looked up by class name when the singleton
 * is built. If that class cannot be found, instantiated or cast, the service stays null. The
 * forwarding calls then do nothing or return null, although init still registers its builder. init
 * registers the builder in RifleBuilderRegistry before handing it to the service. The companion
 * also holds a replaceable lazy-init callback and factories for RifleBuilder and
 * RifleLoaderBuilder.
 */
package com.bytedance.ies.android.rifle

import com.bytedance.ies.android.rifle.log.RifleLogger
import com.bytedance.ies.android.rifle.container.ILoadContainerStrategy
import com.bytedance.ies.android.rifle.initializer.RifleBuilder
import com.bytedance.ies.android.rifle.initializer.bridge.BridgeEvent
import com.bytedance.ies.android.rifle.initializer.bridge.BridgeEventObserver
import com.bytedance.ies.android.rifle.initializer.bridge.EventType
import com.bytedance.ies.android.rifle.initializer.depend.RifleBuilderRegistry
import com.bytedance.ies.android.rifle.initializer.depend.business.IResourceLoadDepend
import com.bytedance.ies.android.rifle.initializer.depend.global.OnUpdateListener
import com.bytedance.ies.android.rifle.loader.IRifleContainerHandler
import com.bytedance.ies.android.rifle.loader.IRiflePreRenderHandler
import com.bytedance.ies.android.rifle.loader.RifleLoaderBuilder
import com.bytedance.ies.android.rifle.loader.RifleLoaderEventListener
import com.bytedance.ies.bullet.service.base.IPreRenderCallback

class Rifle private constructor() {

     /**
      * Resolved once, when the instance is first created; every method below reaches the service
      * through a safe call, so a null here turns each forward into a no-op or a null return.
      */
     private val rifleService: IRifleService? = createRileService()

    fun preload(channels: List<String>, resourceLoadDepend: IResourceLoadDepend, listener: OnUpdateListener?) {
        rifleService?.preload(channels, resourceLoadDepend, listener)
    }

    fun registerBridgeEventObserver(eventType: EventType, eventCallback: BridgeEventObserver<BridgeEvent>) {
        rifleService?.registerBridgeEventObserver(eventType, eventCallback)
    }

    fun unRegisterBridgeEventObserver(eventType: EventType, eventCallback: BridgeEventObserver<BridgeEvent>) {
        rifleService?.unRegisterBridgeEventObserver(eventType, eventCallback)
    }

    fun dispatchEvent(eventType: EventType, eventMsg: BridgeEvent) {
        rifleService?.dispatchEvent(eventType, eventMsg)
    }

    internal fun init(rifleBuilder: RifleBuilder) {
        // Runs even when rifleService is null, so the registry receives the builder regardless of
        // whether the service exists.
        RifleBuilderRegistry.register(rifleBuilder)
        rifleService?.init(rifleBuilder)
    }

    internal fun load(rifleLoaderBuilder: RifleLoaderBuilder): IRifleContainerHandler? {
        // Null means either that no service was created or that the service itself produced no
        // handler.
        return rifleService?.load(rifleLoaderBuilder)
    }

    internal fun preRender(
        rifleLoaderBuilder: RifleLoaderBuilder,
        callback: IPreRenderCallback?,
        eventListener: RifleLoaderEventListener?
    ): IRiflePreRenderHandler? {
        return rifleService?.preRender(rifleLoaderBuilder, callback, eventListener)
    }

    // Instantiates the service implementation reflectively; returns null when it is not available.
    private fun createRileService(): IRifleService? {
            RifleLogger.log(TAG, "createRileService")
            try {
                // A missing class makes forName throw, and the outer catch logs it before the
                // method returns null.
                val rifleServiceClass =
                        Class.forName(RIFLE_SERVICE_CLASS_NAME)
                if (null != rifleServiceClass) {
                    RifleLogger.log(TAG, "Class $RIFLE_SERVICE_CLASS_NAME is not null")
                    try {
                        val constructor =
                                rifleServiceClass.getDeclaredConstructor()

                        // Allows a non-public no-argument constructor to be invoked.
                        constructor.isAccessible = true
                        // If the loaded class does not implement IRifleService, the cast throws,
                        // and the inner catch logs it before falling through to return null.
                        return constructor.newInstance() as IRifleService
                    } catch (t: Throwable) {
                        RifleLogger.log(TAG, "getRileService instance failed", t)
                    }
                }
            } catch (t: Throwable) {
                RifleLogger.log(TAG, "getRileService class for name failed", t)
            }
            return null
    }

    companion object {

        const val BID = "Rifle"
        const val TAG = "Rifle"
        private const val RIFLE_SERVICE_CLASS_NAME = "com.bytedance.ies.android.rifle.RifleService"

        @JvmStatic
        var rifleLazyInitCallback: () -> Unit = {}

        @JvmStatic
        fun getInitializer() = RifleBuilder()

        @JvmStatic
        fun setLazyInitCallback(callback: () -> Unit) {
            rifleLazyInitCallback = callback
        }

        @JvmStatic
        fun getLazyInitCallback(): () -> Unit {
            return rifleLazyInitCallback
        }

        @JvmStatic
        val instance by lazy {
            Rifle()
        }

        @JvmStatic
        fun with(url: String, strategy: ILoadContainerStrategy): RifleLoaderBuilder {
          return RifleLoaderBuilder(url, strategy)
        }
    }
}
