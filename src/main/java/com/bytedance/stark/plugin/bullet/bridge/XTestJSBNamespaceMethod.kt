/*
 * A bridge method that ignores its context and params and always reports success at once with a
 * fresh, empty AbsXTestJSBNamespaceMethodResult built by ModelFactory; no failure path exists.
 */
package com.bytedance.stark.plugin.bullet.bridge

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory

import unnamed.AbsXTestJSBNamespaceMethodIDL

class XTestJSBNamespaceMethod : AbsXTestJSBNamespaceMethodIDL() {
    override fun handle(bridgeContext: BridgeMethodRegistry, params: AbsXTestJSBNamespaceMethodParams, callback: CompletionBlock<AbsXTestJSBNamespaceMethodResult>) {
        callback.onSuccess(ModelFactory.createModel(AbsXTestJSBNamespaceMethodResult::class))
    }
}
