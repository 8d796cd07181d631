package com.bytedance.stark.plugin.bullet.bridge

import com.bytedance.sdk.xbridge.cn.registry.core.a.d
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock

import unnamed.AbsXTestJSBNamespaceMethodIDL

class XTestJSBNamespaceMethod : AbsXTestJSBNamespaceMethodIDL() {
    override fun handle(bridgeContext: com.bytedance.sdk.xbridge.cn.registry.core.c, params: AbsXTestJSBNamespaceMethodParams, callback: CompletionBlock<AbsXTestJSBNamespaceMethodResult>) {
        callback.a(d.a(AbsXTestJSBNamespaceMethodResult::class))
    }
}
