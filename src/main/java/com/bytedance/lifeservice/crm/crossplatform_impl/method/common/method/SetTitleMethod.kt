/*
 * Handles the set-title bridge call by forwarding a non-empty title to the hosting container. It
 * looks up the BulletHostView from contextProviderFactory and acts only when that view is a
 * DefaultBulletRootContainer.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.DefaultBulletRootContainer
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletHostView
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.SetTitleMethod as BridgeSetTitleMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.SetTitleMethod.SetTitleParams
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.SetTitleMethod.SetTitleResult

class SetTitleMethod : BridgeSetTitleMethod() {
    override fun handle(params: SetTitleParams, callback: CompletionBlock<SetTitleResult>, type: XBridgePlatformType) {
        val title = params.title
        // A null or empty title leaves the current title as it is. A missing factory or another
        // container type is also skipped silently. In every case the call still reports success
        // with an empty result model.
        if (!title.isNullOrEmpty()) {
            (contextProviderFactory
                    ?.provideInstance(BulletHostView::class.java) as? DefaultBulletRootContainer)
                    ?.setTitle(title, true)
        }
        callback.onSuccess(XBridgeUtils.createModel(SetTitleResult::class.java))
    }
}
