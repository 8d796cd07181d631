/*
 * Binds a per-view event holder into a bridge container so that bridge methods can push named
 * events back to a Lynx view, a web view or an AnnieX web view. Each attach method wraps its own
 * event sink in a lambda that logs exceptions instead of rethrowing them, then delegates to
 * bindWebcastEvents. That method installs an end-method finder from the default bridge service and
 * builds a WebcastEventHolder with the fixed bid "webcast". It registers the holder on the
 * container and on the context provider factory, then hands it to an IAnnieXContextProvider
 * resolved for the same bid. The holder is the shared state: every lookup of BridgeTag through
 * these registrations returns this one instance.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.View
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.base.service.AnnieXServiceLocator
import com.bytedance.android.anniex.lite.utils.AnnieXLiteUtils
import com.bytedance.android.anniex.web.AnnieXWebView
import com.bytedance.android.anniex.web.model.AnnieXWebModel
import com.bytedance.ies.bullet.base.utils.logger.BulletLogger
import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.kit.service.BaseBridgeService
import com.bytedance.ies.bullet.core.kit.service.IBridgeService
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.deprecate.fake.ContainerBidParam
import com.bytedance.ies.bullet.service.base.IEventHandler
import com.bytedance.ies.bullet.service.base.enableCardBidParamRegister
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.sdk.xbridge.cn.method.BridgeTag
import com.bytedance.sdk.xbridge.cn.platform.lynx.LynxBridgeContainer
import com.bytedance.sdk.xbridge.cn.platform.web.WebBridgeContainer

/**
 * Container initializer that bridges webcast events between containers and bullets.
 */
class WebcastContainerInitializer {

    /**
     * Events go to eventHandler with the view as target. Any exception thrown while sending is
     * logged together with the params, so one bad payload does not propagate into the bridge call.
     * Session id and uri come from the default arguments, which read them from bulletContext.
     */
    fun attachLynx(
        bulletContext: BulletContext?,
        view: View,
        container: LynxBridgeContainer?,
        contextProviderFactory: ContextProviderFactory,
        eventHandler: IEventHandler,
    ) {
        bindWebcastEvents(
            bulletContext,
            view,
            container,
            contextProviderFactory
        ) { eventName, params ->
            try {
                eventHandler.sendEvent(eventName, params, view)
            } catch (e: Exception) {
                BulletLogger.printLog(
                    "WebcastContainerInitializer",
                    "Error converting params: ${e.message} params: $params"
                )
            }
        }
    }

    /**
     * Identical to attachLynx except for the web container type, which changes only which branches
     * bindWebcastEvents takes.
     */
    fun attachWeb(
        bulletContext: BulletContext?,
        view: View,
        container: WebBridgeContainer?,
        contextProviderFactory: ContextProviderFactory,
        eventHandler: IEventHandler,
    ) {
        bindWebcastEvents(
            bulletContext,
            view,
            container,
            contextProviderFactory
        ) { eventName, params ->
            try {
                eventHandler.sendEvent(eventName, params, view)
            } catch (e: Exception) {
                BulletLogger.printLog(
                    "WebcastContainerInitializer",
                    "Error converting params: ${e.message} params: $params"
                )
            }
        }
    }

    /**
     * There is no BulletContext here, so sessionId and uri are passed explicitly from the model.
     * Without them the defaults would fall back to an empty session id and Uri.EMPTY.
     */
    fun attachAnnieXWeb(
        annieXWebModel: AnnieXWebModel,
        view: View,
        container: WebBridgeContainer?,
        contextProviderFactory: ContextProviderFactory,
        annieXWebKit: AnnieXWebView,
    ) {
        bindWebcastEvents(
            null,  // No BulletContext for AnnieX
            view,
            container,
            contextProviderFactory,
            sessionId = annieXWebModel.sessionId,
            uri = annieXWebModel.originalUri
        ) { eventName, params ->
            try {
                annieXWebKit.sendEvent(eventName, params)
            } catch (e: Exception) {
                BulletLogger.printLog("WebcastContainerInitializer", "Error converting params: ${e.message} params: $params")
            }
        }
    }

    /**
     * Because container is typed Any?, both container kinds share one path. A null or unrecognised
     * container skips the finder and the container registration, but the holder is still
     * registered on the factory and handed to the provider.
     */
    fun bindWebcastEvents(
        bulletContext: BulletContext?,
        view: View,
        container: Any?,  // LynxBridgeContainer or WebBridgeContainer
        contextProviderFactory: ContextProviderFactory,
        sessionId: String = bulletContext?.sessionId ?: "",
        uri: Uri = bulletContext?.schemaData?.uri ?: Uri.EMPTY,
        sendEvent: (String, params: Any?) -> Unit,
    ) {
        val bid = "webcast"

        // Set end method finder on container
        run {
            // The service is looked up under "default_bid", not the local bid. The finder is
            // installed only when that service is a BaseBridgeService and returns a non-null
            // finder.
            val bidService =
                ServiceCenter.instance().get("default_bid", IBridgeService::class.java)
            if (bidService is BaseBridgeService) {
                val endMethodFinder = bidService.createEndMethodFinder(contextProviderFactory)
                if (endMethodFinder != null) {
                    when (container) {
                        is LynxBridgeContainer -> container.setEndMethodFinder(endMethodFinder)
                        is WebBridgeContainer -> container.setEndMethodFinder(endMethodFinder)
                    }
                }
            }
        }

        // Initialize BridgeTag holder
        val context: Context = when {
            // A Lynx container may report no context, so the view's context is the fallback. A web
            // container's context is used as is, and any other container uses the view's context.
            container is LynxBridgeContainer -> container.getContext() ?: view.context
            container is WebBridgeContainer -> container.getContext()
            else -> view.context
        }

        val bridgeTag = WebcastEventHolder(
            sessionId = sessionId,
            bid = bid,
            context = context,
            view = view,
            uri = uri,
            sendEvent = sendEvent
        )

        // Register BridgeTag using appropriate container method
        when (container) {
            is LynxBridgeContainer -> container.registerHolder(BridgeTag::class.java, bridgeTag)
            is WebBridgeContainer -> container.registerHolder(BridgeTag::class.java, bridgeTag)
        }
        // The factory receives the same holder instance as the container, so both lookup paths
        // yield one object carrying the same sendEvent.
        contextProviderFactory.registerWeakHolder(BridgeTag::class.java, bridgeTag)

        // The ContainerBidParam for "webcast" is registered only while this switch is on.
        if (enableCardBidParamRegister()) {
            contextProviderFactory.registerHolder(
                ContainerBidParam::class.java,
                ContainerBidParam(bid)
            )
        }

        // Get and register context providers
        val contextProvider = resolveProvider(bid)
        // When no provider resolves for the bid, both the provider registration and the URL
        // interception step are skipped.
        contextProvider?.apply {
            registerProvider(bridgeTag, context, contextProviderFactory)
            shouldInterceptUrl(bid)
        }
    }

    /**
     * Holds values captured once at bind time. Its sendEvent is the exception-catching lambda
     * supplied by the attach method that created it.
     */
    class WebcastEventHolder(
        val sessionId: String,
        val bid: String,
        val context: Context,
        val view: View,
        val uri: Uri,
        val sendEvent: (String, Any?) -> Unit,
    ) : BridgeTag

    /**
     * In lite mode only the service locator is consulted. Otherwise the debug config is asked
     * first, and ServiceCenter is used only when that returns null.
     */
    private fun resolveProvider(bid: String): com.bytedance.android.anniex.ability.service.IAnnieXContextProvider? {
        return if (AnnieXLiteUtils.isLiteMode()) {
            AnnieXServiceLocator.getService(
                bid,
                com.bytedance.android.anniex.ability.service.IAnnieXContextProvider::class.java
            )
        } else {
            AnnieXDebugConfig.getService(
                bid,
                com.bytedance.android.anniex.ability.service.IAnnieXContextProvider::class.java
            ) ?: ServiceCenter.instance().get(
                bid,
                com.bytedance.android.anniex.ability.service.IAnnieXContextProvider::class.java
            )
        }
    }

}
