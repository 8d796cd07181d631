/*
 * Configures the PIA host with what it needs from this app: the application context, a user-agent
 * string, a network service factory, the set of bridge methods and a settings provider.
 * registerPiaServices is the entry point, and it hands PIA factory objects and lambdas rather than
 * finished values, so the user agent, service factories and method set are built only when PIA
 * invokes them. Each method first calls PatchProxy, and when the returned proxy reports
 * isSupported, its result is used instead of running the body. Every bridge method is wrapped in
 * XBridgeMethodAdapter, which translates the calls.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet

import android.os.Build
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.common.ServiceLocator as g
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.AccountCrmInfoMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.DeviceInfoMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.FetchMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.GetAccountRelationMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.KevaGetMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.SetNativeItemMethod
import com.bytedance.lifeservice.crm.netrequest.IRetrofitFactory
import com.bytedance.lifeservice.crm.utils.ThemeUtils
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.PiaHostConfig
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.lang.reflect.Type
import java.util.Locale

object BulletInitializer {
	private var quickRedirect: ChangeQuickRedirect? = null
	fun registerPiaServices() {
		if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 2771).isSupported) return
		PiaHostConfig.INSTANCE.setContext(AppContextManager.getApplicationContext())
		PiaHostConfig.INSTANCE.setUserAgent(UserAgentFactory())
		// The lambda defers createServiceFactory until PIA asks for a factory, and each invocation
		// builds a new anonymous factory object.
		PiaHostConfig.INSTANCE.setServiceFactory { createServiceFactory() }
		PiaHostConfig.INSTANCE.setMethods(PiaMethodFactory())
		PiaHostConfig.INSTANCE.setSettings(PiaSettingProvider())
	}

	private fun createServiceFactory(): com.bytedance.pia.core.api.c.ServiceFactory {
		val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), null, quickRedirect, true, 2772)
		return if (proxy.isSupported) proxy.result as com.bytedance.pia.core.api.c.ServiceFactory else object: com.bytedance.pia.core.api.c.ServiceFactory {
			private var quickRedirect: ChangeQuickRedirect? = null
			// Resolves IRetrofitFactory from ServiceManager on every call, builds with s (a null s
			// becomes an empty string), and returns the service it creates; nothing is cached
			// between calls.
			override fun <T> create(s: String?, service: Class<T>): T {
				val proxy = PatchProxy.proxy(arrayOf<Any?>(s, service), this, quickRedirect, false, 2765)
				return if (proxy.isSupported) {
					proxy.result as T
				} else {
					val serviceManager = ServiceManager.get().getService(IRetrofitFactory::class.java)
					serviceManager.create(s?:"").create(service)
				}
			}

		}
	}

	/**
	 * Segments are joined in insertion order because linkedMapOf keeps keys ordered. Every key
	 * starts with a space, so the result also begins with one, as in " BULLET/1 JsSdk/1.0
	 * NetType/..." followed by the constant BytedanceWebview suffix.
	 */
	fun getUserAgent(): String {
		val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 2770)
		if (proxy.isSupported) return proxy.result as String

		val locale = Locale.getDefault()
		val applicationContext = AppContextManager.getApplicationContext()
		val userAgentBuilder = linkedMapOf<String, String>()
		userAgentBuilder[" BULLET/"] = "1"
		userAgentBuilder[" JsSdk/"] = "1.0"
		val netType = NetworkUtils.getNetworkAccessType(applicationContext).toUpperCase(locale)
		userAgentBuilder[" NetType/"] = netType
		userAgentBuilder[" Channel/"] = AppContextManager.getChannel()
		userAgentBuilder[" AppName/"] = AppContextManager.getAppName().orEmpty()
		userAgentBuilder[" app_version/"] = AppContextManager.getBussinessVersionName()
		userAgentBuilder[" app_version_code/"] = AppContextManager.getVersionCode().toString()
		userAgentBuilder[" AppTheme/"] = ThemeUtils.getAppTheme()
		// Locale.toLanguageTag exists only from API 21, so older devices rewrite the underscore
		// form by hand: en_US becomes en-US.
		val localeTag =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) locale.toLanguageTag()
			else locale.toString().replace("_", "-")
		userAgentBuilder[" ByteLocale/"] = localeTag
		return userAgentBuilder.entries.fold("") { acc, entry ->
			"${acc}${entry.key}${entry.value}"
		} + " BytedanceWebview/d8a21c6"
	}

	/**
	 * Delegates to getUserAgent on each create call, so the network type and theme reflect the
	 * moment PIA asks.
	 */
	class UserAgentFactory : com.bytedance.pia.core.api.functions.Creator<String> {
		private var quickRedirect: ChangeQuickRedirect? = null
		override fun create(): String {
			val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 2764)
			return if (proxy.isSupported) proxy.result as String
			else BulletInitializer.getUserAgent()
		}
	}

	class PiaMethodFactory : com.bytedance.pia.core.api.functions.Creator<Set<PiaMethod<*, *>>> {
		private var quickRedirect: ChangeQuickRedirect? = null
		override fun create(): Set<PiaMethod<*, *>> {
			val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 2766)
			if (proxy.isSupported) return proxy.result as Set<PiaMethod<*, *>>
			// Starts from the bridge classes supplied by ILsCrossPlatformDepend, or from an empty
			// list when that service or its result is null. It then appends the six built-in
			// methods to that same list before turning each class into a PiaMethod.
			return (ServiceManager.get()

				.getService(ILsCrossPlatformDepend::class.java)?.getPiaInjectJSBridge()
				?: mutableListOf<Class<out IDLXBridgeMethod>>()).apply {
				add(DeviceInfoMethod::class.java)
				add(KevaGetMethod::class.java)
				add(SetNativeItemMethod::class.java)
				add(FetchMethod::class.java)
				add(GetAccountRelationMethod::class.java)
				add(AccountCrmInfoMethod::class.java)
			}.fold(linkedSetOf<PiaMethod<*, *>>()) { methods, methodClass ->
				methodClass.newInstance().let {
					methods.add(PiaMethod(it.name) {
						createMethodHandler(it)
					})
					methods
				}
			}
		}

		private fun createMethodHandler(method: IDLXBridgeMethod): PiaMethod.Handler<*, *> {
			val proxy = PatchProxy.proxy(arrayOf<Any>(method), null, quickRedirect, true, 2767)
			return if (proxy.isSupported) {
				proxy.result as PiaMethod.Handler<*, *>
			} else {
				XBridgeMethodAdapter(method)
			}
		}
	}

	class PiaSettingProvider : com.bytedance.pia.core.api.SettingsProvider {
		private var quickRedirect: ChangeQuickRedirect? = null
		/**
		 * Returns defaultVal when key or type is null. Otherwise it reads through
		 * ExperimentConfig, and any exception thrown there also yields defaultVal.
		 */
		override fun <T> getValue(key: String?, type: Type?, defaultVal: T): T {
			val proxy = PatchProxy.proxy(
				arrayOf<Any?>(key, type, defaultVal),
				this,
				quickRedirect,
				false,
				2769
			)
			return if (proxy.isSupported) {
				proxy.result as T
			} else if (key == null || type == null) {
				defaultVal
			} else {
				runCatching {
					com.bytedance.dataplatform.config.ExperimentConfig(key, type, defaultVal).getValue(true)
				}.getOrDefault(defaultVal)

			}
		}

		override fun getSettings(): com.bytedance.pia.core.setting.HostSettings? {
			val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 2768)
			return if (proxy.isSupported) {
				proxy.result as com.bytedance.pia.core.setting.HostSettings?
			} else {
				// Returns null when ServiceCenter has no g instance, or when that instance yields
				// no HostSettings.
				val service: g? =
					ServiceCenter.instance().get(g::class.java)
				service?.getService(com.bytedance.pia.core.setting.HostSettings::class.java)
			}
		}
	}
}
