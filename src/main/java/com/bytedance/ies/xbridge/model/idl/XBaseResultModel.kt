package com.bytedance.ies.xbridge.model.idl

/** The same model interface as the registry core's; one type under both names. */
typealias XBaseResultModel = com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel
