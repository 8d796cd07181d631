package com.bytedance.ies.xbridge.model.idl

/** The same answer interface as the registry core's (onSuccess, onRawSuccess, onFailure). */
typealias CompletionBlock<T> = com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock<T>
