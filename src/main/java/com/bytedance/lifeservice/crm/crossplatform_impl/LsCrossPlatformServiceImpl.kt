/*
 * Implements ILsCrossPlatformService by wiring bridge data converters, bridge lists, config
 * lookups, activity launches and offline-resource accessors to their helpers. initialize()
 * registers a Map-to-JSONObject and a JSONObject-to-Map converter with BridgeDataConverterHolder
 * under Strategy.REPLACE, then calls AsyncInit.init(), so the converters exist only after it has
 * run. The config getters look up ILsCrossPlatformDepend from ServiceManager on every call and
 * fall back to an empty map, an empty list or true when it is absent. Every method, and both
 * converter lambdas, first consult PatchProxy with the companion's changeQuickRedirect and return
 * the proxied result when it is supported.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl

import android.content.Context
import android.content.Intent

import com.bytedance.geckox.GeckoClient
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.xbridge.BridgeDataConverterHolder
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformService
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.AccessKeyProvider
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.GeckoClient2
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.OfflineBundleManager
import com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko.GeckoUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.BulletInitializer
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.BulletUrlOpener
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.FeedbackActivity
import com.bytedance.lifeservice.crm.crossplatform_impl.method.upload.ImageChooseUploadActivity
import com.bytedance.lifeservice.crm.utils.json.toMap
import com.ss.android.ugc.aweme.framework.services.ServiceManager

import org.json.JSONObject

class LsCrossPlatformServiceImpl : ILsCrossPlatformService {
    /**
     * CrossPlatformServiceLocator calls this right after looking the service up, so it runs when
     * its lazy value is first computed.
     */
    override fun initialize() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2670).let {
            if (it.isSupported) {
                return
            }
        }

        // Map -> JSONObject; a nested "data" map carrying a "code" is unwrapped and takes the outer "msg" if it has none.
        // If the JSONObject cannot be built, the map is passed through unchanged.
        BridgeDataConverterHolder.registerConverter(
                Map::class.java,
                JSONObject::class.java,
                { s: Any, clazz: Class<*> ->
                    PatchProxy.proxy(arrayOf(s, clazz), this, changeQuickRedirect, false, 2653).let {
                        if (it.isSupported) {
                            it.result
                        } else {
                            // Example: {"msg":"ok","data":{"code":0}} becomes JSONObject
                            // {"code":0,"msg":"ok"}, and the outer map's other keys are dropped.
                            // Input that is not a Map is returned unchanged.
                            if (s is Map<*, *>) {
                                s["data"].let { data ->
                                    if (data is Map<*, *> && data["code"] != null) {
                                        // Works on a copy so that adding msg does not change the
                                        // caller's map.
                                        val mapData = (data as Map<*, *>).toMutableMap()
                                        mapData["msg"] = data["msg"] ?: s["msg"]
                                        // runCatching catches any exception thrown while building
                                        // the JSONObject, not only JSON errors.
                                        mapData.runCatching {
                                            JSONObject(this)
                                        }.getOrNull() ?: mapData
                                    } else {
                                        // Without a data map carrying a code, the whole outer map
                                        // is converted as is. For example, {"data":{"x":1}} keeps
                                        // data nested.
                                        s.runCatching {
                                            JSONObject(this)
                                        }.getOrNull() ?: s
                                    }
                                }
                            } else s
                        }
                    }
                },
                BridgeDataConverterHolder.Strategy.REPLACE
        )

        // JSONObject -> Map
        BridgeDataConverterHolder.registerConverter(
                JSONObject::class.java,
                Map::class.java,
                { s: Any, clazz: Class<*> ->
                    PatchProxy.proxy(arrayOf(s, clazz), this, changeQuickRedirect, false, 2654).let {
                        if (it.isSupported) {
                            it.result
                        } else {
                            // Input that is not a JSONObject is returned unchanged rather than
                            // rejected.
                            if (s is JSONObject) s.toMap() else s
                        }
                    }
                },
                BridgeDataConverterHolder.Strategy.REPLACE
        )
        // Called last, after both converters are registered.
        AsyncInit.init()
    }

    /**
     * Returns LsXBridgeProvider's IDL bridge list. CrossPlatformServiceLocator.provideXBridges
     * copies this list into its own.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun provideXBridges2Bullet(providerFactory: ContextProviderFactory): List<IGenericBridgeMethod> {
        PatchProxy.proxy(arrayOf(providerFactory), this, changeQuickRedirect, false, 2656).let {
            if (it.isSupported) {
                return it.result as List<IGenericBridgeMethod>
            }
        }
        return LsXBridgeProvider.registerIdlBridges(providerFactory)
    }

    /**
     * Same flow as provideXBridges2Bullet, but goes through registerBridges and yields
     * IBridgeMethod rather than IGenericBridgeMethod.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun provideNormalXBridges2Bullet(providerFactory: ContextProviderFactory): List<IBridgeMethod> {
        PatchProxy.proxy(arrayOf(providerFactory), this, changeQuickRedirect, false, 2657).let {
            if (it.isSupported) {
                return it.result as List<IBridgeMethod>
            }
        }
        return LsXBridgeProvider.registerBridges(providerFactory)
    }

    /**
     * The dependency is looked up on every call. A missing dependency or a null config gives an
     * empty map, never null.
     */
    override fun getXBridgeRefactorConfig(): Map<String, Any> {
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2671).let {
            if (it.isSupported) {
                return it.result as Map<String, Any>
            }
        }
        return ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)?.xBridgeRefactorConfig
                ?: emptyMap()
    }

    /**
     * Empty list when the dependency or its config is missing. As a result, the locator's
     * getJsbDomainList returns null only when no service exists.
     */
    override fun getJsbDomainListConfig(): List<String> {
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2661).let {
            if (it.isSupported) {
                return it.result as List<String>
            }
        }
        return ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)?.jsbDomainListConfig
                ?: emptyList()
    }

    /**
     * Defaults to true when no dependency is registered, unlike the other getters, which default
     * to empty.
     */
    override fun switchJsbFetchToAsync(): Boolean {
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2668).let {
            if (it.isSupported) {
                return it.result as Boolean
            }
        }
        return ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)?.switchJsbFetchToAsync
                ?: true
    }

    /**
     * enterForm is stored under the extra key "enter_from", and maxSelectNum under "maxSelectNum";
     * ImageChooseUploadActivity must read these same keys.
     */
    override fun startImageChooseUploadActivity(context: Context, maxSelectNum: Int, enterForm: String) {
        PatchProxy.proxy(arrayOf<Any>(context, maxSelectNum, enterForm), this, changeQuickRedirect, false, 2666).let {
            if (it.isSupported) {
                return
            }
        }
        val intent = Intent(context, ImageChooseUploadActivity::class.java)
        intent.putExtra("maxSelectNum", maxSelectNum)
        intent.putExtra("enter_from", enterForm)
        context.startActivity(intent)
    }

    /**
     * Returns BulletUrlOpener's result as is; the nullable arguments are passed through without
     * checks.
     */
    override fun startAdsAppActivity(context: Context?, url: String?, packageName: String?): Boolean {
        PatchProxy.proxy(arrayOf(context, url, packageName), this, changeQuickRedirect, false, 2659).let {
            if (it.isSupported) {
                return it.result as Boolean
            }
        }
        return BulletUrlOpener.openUrlOrPackage(context, url, packageName)
    }

    /**
     * Only calls GeckoUtils.init; unlike initGecko, it does not sync settings.
     */
    override fun registerGeckoXClientSpi() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2667).let {
            if (it.isSupported) {
                return
            }
        }
        GeckoUtils.init("")
    }

    /**
     * Initializes Gecko first, then syncs settings, in that order.
     */
    override fun initGecko() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2662).let {
            if (it.isSupported) {
                return
            }
        }
        GeckoUtils.initGecko()
        GeckoUtils.syncSettings()
    }

    override fun checkGeckoUpdate() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2655).let {
            if (it.isSupported) {
                return
            }
        }
        // Checks for updates against AppContextManager's business version name.
        GeckoUtils.checkUpdate(AppContextManager.getBussinessVersionName())
    }


    /**
     * The OfflineBundleManager singleton itself serves as the AccessKeyProvider. The next two
     * getters read from the same instance, so all three share its state.
     */
    override fun getWebOfflineConfig(): AccessKeyProvider {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2665).let {
            if (it.isSupported) {
                return it.result as AccessKeyProvider
            }
        }
        return OfflineBundleManager.getInstance()
    }

    override fun getLsResourceRequestIntercept(): GeckoClient2 {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2660).let {
            if (it.isSupported) {
                return it.result as GeckoClient2
            }
        }
        return OfflineBundleManager.getInstance().geckoClient
    }

    override fun getOfflineRootDirWithoutAccessKey(): String {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2669).let {
            if (it.isSupported) {
                return it.result as String
            }
        }
        return OfflineBundleManager.getInstance().baseOfflineRootDir
    }

    /**
     * Returns the GeckoUtils client, which is separate from the GeckoClient2 held by
     * OfflineBundleManager.
     */
    override fun getNormalGeckoXClient(): GeckoClient {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2658).let {
            if (it.isSupported) {
                return it.result as GeckoClient
            }
        }
        return GeckoUtils.getClient()
    }

    override fun initPiaConfig() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2663).let {
            if (it.isSupported) {
                return
            }
        }
        BulletInitializer.registerPiaServices()
    }

    /**
     * A static check on FeedbackActivity, so it needs no context or instance.
     */
    override fun isInFeedbackActivity(): Boolean {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2664).let {
            if (it.isSupported) {
                return it.result as Boolean
            }
        }
        return FeedbackActivity.isStarted()
    }

    /**
     * Holds the single static changeQuickRedirect read by every method and both converter lambdas
     * of this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
