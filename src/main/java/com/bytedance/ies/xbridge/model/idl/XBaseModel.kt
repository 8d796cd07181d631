package com.bytedance.ies.xbridge.model.idl

/** The same model interface as the registry core's; one type under both names. */
typealias XBaseModel = com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseModel
