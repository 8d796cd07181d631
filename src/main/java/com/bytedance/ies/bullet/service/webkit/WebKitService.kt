// Stands in for the bullet container SDK's web kit service: a bid's web kit is ready once set up;
// its kit views are the container's WebKitView (a WebView with the bid's bridge methods).
package com.bytedance.ies.bullet.service.webkit

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.web.impl.WebKitView
import com.bytedance.ies.bullet.service.base.IKitConfig
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.api.BaseServiceToken
import com.bytedance.ies.bullet.service.base.api.IServiceToken
import com.bytedance.ies.bullet.service.base.impl.BaseBulletService
import com.bytedance.ies.bullet.service.base.web.IWebKitService

/**
 * Holds a kit config and a ready flag; initKit sets the flag and nothing in this class clears it.
 */
class WebKitService : BaseBulletService(), IWebKitService {
    private var kitConfig: IKitConfig? = null
    /**
     * Volatile so that ready() on another thread sees the write made by initKit.
     */
    @Volatile
    private var ready = false

    /** A kit view for the token's bid, in the token's context; null for a token without a context. */
    override fun createKitView(serviceToken: IServiceToken?): IKitViewService? {
        // A null token, or one that is not a BaseServiceToken, gives null.
        val token = serviceToken as? BaseServiceToken ?: return null
        val context = token.serviceContext.context ?: return null
        // Every call builds a new WebKitView with a fresh ContextProviderFactory and a load
        // callback that does nothing.
        return WebKitView(context, token.bid, ContextProviderFactory()) {}
    }

    override fun getKitConfig(): IKitConfig? = kitConfig

    /**
     * Stored as given, null included, and getKitConfig returns the same reference.
     */
    override fun setKitConfig(kitConfig: IKitConfig?) {
        this.kitConfig = kitConfig
    }

    /**
     * Section markers are accepted and ignored.
     */
    override fun beginSection(sectionName: String?) {}

    override fun endSection(sectionName: String?) {}

    override fun initKit(serviceToken: IServiceToken?) {
        // The token is never read, so any call, even one with null, marks the kit ready.
        ready = true
    }

    override fun ready(): Boolean = ready
}
