package com.bytedance.iesgurd

/**
 * 客户端使用 iesgurd 加载获取资源入口的参数对象
 */
data class IESGurdResParams(
    val tag: String,
    val accessKey: String,
    val channel: String,
    val bundle: String,
    val onlyOffline: Boolean = false,
    val getCdnSync: Boolean = false,
    val rootDir: String? = null
)
