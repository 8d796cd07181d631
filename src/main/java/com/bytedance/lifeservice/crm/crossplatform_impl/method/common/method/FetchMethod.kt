/*
 * Forwards a fetch bridge call to XFetchProxy. It passes the IBulletContainer from the context
 * provider, which is null when there is no provider, together with the params serialized by
 * toJSON, the platform type's name, and the callback wrapped in CompletionBlockAdapter.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response.CompletionBlockAdapter
import com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response.XFetchProxy

/**
 * The base class shares this simple name, so it is written fully qualified.
 */
class FetchMethod : com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.FetchMethod() {

    companion object {
        var patchRedirect: ChangeQuickRedirect? = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun handle(
        paramModel: FetchParams,
        callback: CompletionBlock<FetchResult>,
        type: XBridgePlatformType
    ) {
        // The casts match the declared parameter types.
        this.fetch(paramModel as FetchParams,callback as CompletionBlock<FetchResult>,type)
    }

    fun fetch(
        params: FetchParams,
        callback: CompletionBlock<FetchResult>,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(params, callback, type), this, patchRedirect, false, 3187)
                .isSupported
        ) {
            return
        }
        XFetchProxy.fetch(contextProviderFactory?.provideInstance(com.bytedance.ies.bullet.core.container.IBulletContainer::class.java), params.toJSON(), type.name, CompletionBlockAdapter(callback))
    }
}
