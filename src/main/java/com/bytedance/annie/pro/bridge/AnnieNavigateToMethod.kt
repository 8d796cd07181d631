/*
 * Implements annie.redirectTo. It pushes the requested url as a sub page onto the fragment in the
 * activity's container, then reports success with an empty result.
 */
package com.bytedance.annie.pro.bridge

import com.bytedance.android.anniex.R
import com.bytedance.annie.pro.ui.AnnieProActivity
import com.bytedance.annie.pro.ui.AnnieProFragment
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel

class AnnieNavigateToMethod :
    AbsAnnieNavigateToMethodIDL() {
    override fun handle(bridgeContext: BridgeMethodRegistry, params: Params, callback: CompletionBlock<Result2>) {
      navigate(bridgeContext, params as  Params, callback as CompletionBlock<Result2>)
    }

    fun navigate(bridgeContext: BridgeMethodRegistry, params: Params, callback: CompletionBlock<Result2>) {
        //获取容器
        val activity = (bridgeContext.getOwnerActivity() as AnnieProActivity)
        // findFragmentById returns the fragment most recently added to the container. If that
        // fragment is not an AnnieProFragment, currentFrag is null and no page is pushed.
        val currentFrag =  activity.supportFragmentManager.findFragmentById(R.id.annie_pro_fragment_container)  as? AnnieProFragment
        //处理跳转逻辑
        params.url?.let {
            currentFrag?.pushSubPage(it)
        }
        // Success is sent even when nothing was pushed. It is also sent before the pushed
        // fragment's transaction runs, because commit is asynchronous.
        callback.onSuccess(ModelFactory.createModel(Result2::class.java))
    }
}
