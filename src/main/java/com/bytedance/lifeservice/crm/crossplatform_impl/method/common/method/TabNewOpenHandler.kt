/*
 * Handles tab-tip change requests from the bridge. For the tab key "new_open" it posts an
 * AIIntentEvent carrying the tip text and visibility, so subscribers on the event bus can react.
 * It ignores other keys but still reports success for them.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.ChangeTabTipMethod
import com.bytedance.lifeservice.crm.tab_bar.model.newopen.AIIntentEvent
import com.ss.android.ugc.aweme.utils.EventBusWrapper

class TabNewOpenHandler : ChangeTabTipMethod() {
    override fun handle(
        params: ChangeTabTipMethod.ChangeTabTipParams,
        callback: CompletionBlock<ChangeTabTipMethod.ChangeTabTipResult>,
        type: XBridgePlatformType
    ) {
        if(PatchProxy.proxy(arrayOf<Any?>(params, callback, type), this, quickRedirect, false, 3180).isSupported) {
            return
        }
        if (params.tabKey == "new_open") {
            val content = params.tabTip
            // A null tip becomes an empty string, and a null isShow becomes false, so the event
            // always carries non-null values.
            EventBusWrapper.post(AIIntentEvent(content ?: "", params.isShow ?: false))
        }

        // Success is sent for every key, including ones that posted nothing.
        callback.onSuccess(XBridgeUtils.createModel(ChangeTabTipMethod.ChangeTabTipResult::class.java))
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }
}
