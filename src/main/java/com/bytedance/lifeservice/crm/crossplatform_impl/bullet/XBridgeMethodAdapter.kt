/*
 * Lets a PIA bridge call an IDLXBridgeMethod. XBridgeMethodAdapter is the PIA handler: handle
 * registers bridge-bound providers on one factory, passes the JSON parameters to the method as a
 * map, and turns the method's callback data into PIA success or error results. The companion
 * object owns that providerFactory, so every adapter and every bridge writes into the same
 * registrations. At the end of each handle call, release of the wrapped method is hooked to the
 * bridge's release notification.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.INameSpaceProvider
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory as c
import com.bytedance.ies.xbridge.api.SessionIdProvider
import com.bytedance.lifeservice.crm.utils.json.toMap
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.PiaHostConfig
import org.json.JSONObject

class XBridgeMethodAdapter(private val method: IDLXBridgeMethod) :
	PiaMethod.Handler<JSONObject, Map<*, *>> {
	companion object {
		private var quickRedirect: ChangeQuickRedirect? = null
		/**
		 * This factory is shared by every adapter. Bridge-bound providers follow the latest
		 * bridge; the other providers are registered once and reused.
		 */
		private val providerFactory: c = c()
		/**
		 * These keys are compared against method.name to choose how a callback result is read, and
		 * are used as keys of the result map.
		 */
		private val codeKey = "code"
		private val errorKey = "error"
		private val appInfoKey = "appInfo"
		private val fetchKey = "fetch"
		private val getNativeItemKey = "getNativeItem"

		/**
		 * Invoked from the doOnRelease hook in handle; it releases the wrapped method, not the
		 * adapter.
		 */
		@JvmStatic
		private fun releaseMethod(adapter: XBridgeMethodAdapter) {
			val proxy = PatchProxy.proxy(arrayOf(adapter), null, quickRedirect, true, 2779)
			if (proxy.isSupported) return
			adapter.method.release()
		}

		fun register(bridge: com.bytedance.pia.core.api.bridge.Bridge?) {
			val proxy = PatchProxy.proxy(arrayOf(bridge), null, quickRedirect, true, 2775)
			if (proxy.isSupported) return
			registerProviders(bridge)
		}

		private fun registerProviders(bridge: com.bytedance.pia.core.api.bridge.Bridge?) {
			val proxy = PatchProxy.proxy(arrayOf(bridge), this, quickRedirect, false, 2776)
			if (proxy.isSupported) return
			// The session and event providers are bound to the current bridge on every call.
			// The namespace provider doubles as the already-registered marker for the others.
			providerFactory.registerHolder(
				SessionIdProvider::class.java,
				ContextInfoProvider(bridge)
			)
			providerFactory.registerHolder(IDLXBridgeMethod.JSEventDelegate::class.java, BridgeEventEmitter(bridge))
			// On the first call this check fails, so the namespace and Context are added. The
			// Context stored is whatever PiaHostConfig returns at that moment, and it is not
			// refreshed later.
			if (providerFactory.has(INameSpaceProvider::class.java)) return
			providerFactory.registerHolder(INameSpaceProvider::class.java, DefaultNameSpaceProvider())
			providerFactory.registerHolder(
				Context::class.java,
				PiaHostConfig.INSTANCE.getContext()
			)
		}

		class ContextInfoProvider(private val bridge: com.bytedance.pia.core.api.bridge.Bridge?) : SessionIdProvider {
			private var quickRedirect: ChangeQuickRedirect? = null
			override fun provideSessionId(): String {
				val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 2773)
				// The session id is the bridge's toString text, or an empty string when no bridge
				// was given.
				return if (proxy.isSupported) proxy.result as String
				else bridge?.toString() ?: ""
			}
		}

		class DefaultNameSpaceProvider : INameSpaceProvider {
			override fun getNameSpace() = "DEFAULT"
		}

		class BridgeEventEmitter(private val bridge: com.bytedance.pia.core.api.bridge.Bridge?) : IDLXBridgeMethod.JSEventDelegate {
			private var quickRedirect: ChangeQuickRedirect? = null
			override fun sendJSEvent(eventName: String, params: Map<String, Any?>?) {
				val proxy =
					PatchProxy.proxy(arrayOf<Any?>(eventName, params), this, quickRedirect, false, 2774)
				if (proxy.isSupported) return
				// With a null bridge the event is dropped without any error.
				bridge?.sendEvent(eventName, params)
			}
		}
	}

	override fun handle(
		bridge: com.bytedance.pia.core.api.bridge.Bridge?,
		params: JSONObject?,
		onSuccess: com.bytedance.pia.core.api.functions.Consumer<Map<*, *>>?,
		onError: com.bytedance.pia.core.api.functions.Consumer<PiaMethod.Error>?
	) {
		val proxy = PatchProxy.proxy(arrayOf(bridge, params, onSuccess, onError), this, quickRedirect, false, 2778)
		if (proxy.isSupported) return
		// Providers are registered and the factory is attached before realHandle, so the method
		// can look them up while it runs.
		register(bridge)
		method.setProviderFactory(providerFactory)
		method.realHandle(
			params?.toMap()
			?: mutableMapOf<String, Any>(),
			object : IDLXBridgeMethod.Callback {
				private var quickRedirect: ChangeQuickRedirect? = null
				override fun invoke(data: Map<String, Any?>) {
					val proxy = PatchProxy.proxy(arrayOf(data), this, quickRedirect, false, 2777)
					if (proxy.isSupported) return
					// Each method reports success and failure in its own result format
					runCatching {
						when (method.name) {
							// appInfo results go straight to onSuccess, with no code check.
							appInfoKey -> onSuccess?.accept(data)
							fetchKey -> {
								// Success requires the code entry to equal the Int 1. For example,
								// {code: 0, error: "timeout"} gives Error(0, "timeout"). A code
								// that is not an Int makes the cast below throw, and the onFailure
								// branch turns that into an error carrying the exception message.
								val code = data[codeKey]
								if (code == 1) {
									onSuccess?.accept(data)
								} else {
									// A JSONObject error is sent as its JSON text, a String as it
									// is, and anything else as an empty message.
									val errorMsg = data[errorKey].let {
										if (it is JSONObject) {
											it.toString()
										} else if (it is String) {
											it
										} else {
											""
										}
									}
									onError?.run {
										this.accept(PiaMethod.Error(code as Int, errorMsg))
									}
								}
							}
							getNativeItemKey -> {
								val code = data[codeKey]
								if (code == 1) {
									onSuccess?.accept(data)
								} else {
									// Unlike fetch, the message comes from msg, and it is null
									// when that entry is not a String.
									val errorMsg = data["msg"].let {
										if (it is String) {
											it
										} else {
											null
										}
									}
									onError?.run {
										this.accept(PiaMethod.Error(code as Int, errorMsg))
									}
								}
							}
							else -> {
								// Other methods wrap their payload. {code: 1, data: {...}}
								// delivers only the inner data map to onSuccess, or null when data
								// is not a map; any other code sends an error with msg as its
								// message.
								val code = data["code"]
								val errorMsg = data["msg"].let {
									if (it is String) {
										it
									} else {
										null
									}
								}
								if (code == 1) {
									onSuccess?.run {
										this.accept(
											data["data"] as? Map<*, *>
										)
									}
								} else {
									onError?.run {
										this.accept(PiaMethod.Error(code as Int, errorMsg))
									}
								}
							}
						}
					}.onFailure {
						// Any exception thrown while reading the result, or inside the onSuccess
						// and onError consumers, ends here and is reported with only its message
						// and no code.
						onError?.run {
							this.accept(PiaMethod.Error(it.message))
						}
					}

				}

			},
			XBridgePlatformType.ALL
		)
		// Release is tied to what bridge.getRelease() returns. A null bridge or a null result means the
		// method is never released.
		bridge?.getRelease()?.doOnRelease {
			releaseMethod(this)
		}
	}
}
