package com.bytedance.iesgurd

/**
 *   渠道更新结果
 */
data class IESGurdUpdateChannelInfo(
    val success: Boolean,
    val version: Long,
    val errorMessage: String?
)
