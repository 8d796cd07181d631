/*
 * Sets up the Lynx engine once per service and then hands out Lynx kit views. initKit runs under
 * the service's lock. It returns early, leaving ready false, when the kit is already set up, the
 * config is not an enabled LynxConfig, or the token yields no Application, so a later call can try
 * again. Once ready, createKitViewWithSessionId builds a LynxKitView for the token's bid and
 * context; before that it returns null. A config passed to setKitConfig after setup is returned by
 * getKitConfig but never applied, because initKit returns at once when ready.
 */
package com.bytedance.ies.bullet.lynx

import android.app.Application
import com.bytedance.ies.bullet.lynx.init.LynxConfig
import com.bytedance.ies.bullet.service.base.IKitConfig
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.api.BaseServiceToken
import com.bytedance.ies.bullet.service.base.api.IServiceToken
import com.bytedance.ies.bullet.service.base.impl.BaseBulletService
import com.bytedance.ies.bullet.service.base.lynx.ILynxConfig
import com.bytedance.ies.bullet.service.base.lynx.ILynxKitService
import com.zenlafen.tasm.LynxEnv

/**
 * The Lynx kit service, made with the bid's [ILynxConfig]: setting the kit up
 * starts the Lynx environment with the config's library loader, template provider and element
 * behaviors (those of its image config too), then runs the config's init hook and environment
 * callback; once set up, its kit views show a bid's pages in a Lynx view.
 */
class LynxKitService(private var config: IKitConfig?) : BaseBulletService(), ILynxKitService {
    /**
     * Volatile so that createKitView and ready() on other threads see the write made inside
     * initKit's lock without taking the lock.
     */
    @Volatile
    private var ready = false

    override fun initKit(serviceToken: IServiceToken?) {
        synchronized(this) {
            if (ready) return
            val lynxConfig = config as? LynxConfig ?: return
            if (!lynxConfig.enabled) return
            val application = (serviceToken as? BaseServiceToken)?.serviceContext?.context?.applicationContext as? Application
                ?: return
            // The image config's behaviors come after the config's own; a missing image config
            // adds none.
            val behaviors = lynxConfig.behaviors + (lynxConfig.imageConfig?.imageBehaviors ?: emptyList())
            LynxEnv.inst().init(application, lynxConfig.libraryLoader, lynxConfig.templateProvider, behaviors)
            lynxConfig.initHook?.initialize(application, lynxConfig.libraryLoader)
            lynxConfig.envCallback(LynxEnv.inst())
            // Set last, so if the engine init, the hook or the callback throws, the kit stays
            // unready and the next initKit runs every step again.
            ready = true
        }
    }

    override fun ready(): Boolean = ready

    override fun createKitView(serviceToken: IServiceToken?): IKitViewService? = createKitViewWithSessionId(null, serviceToken)

    /** A kit view for the token's bid in the token's context; null before the kit is set up or without a context. */
    override fun createKitViewWithSessionId(sessionId: String?, token: IServiceToken?): IKitViewService? {
        if (!ready) return null
        val serviceToken = token as? BaseServiceToken ?: return null
        val context = serviceToken.serviceContext.context ?: return null
        return LynxKitView(context, serviceToken.bid, sessionId)
    }

    override fun getKitConfig(): IKitConfig? = config

    override fun setKitConfig(kitConfig: IKitConfig?) {
        config = kitConfig
    }

    override fun beginSection(sectionName: String?) {}

    override fun endSection(sectionName: String?) {}

    /** The engine's version; the stand-in engine has none. */
    override fun getSdkVersion(): String? = null

    /** No VM SDK is carried: nothing to start, never ready. */
    override fun initVmSdk() {}

    override fun isVmSdkReady(): Boolean = false
}
