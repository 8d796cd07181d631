package com.bytedance.ies.xbridge.annotation

/** The same default kinds as the registry core's. */
typealias DefaultType = com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
