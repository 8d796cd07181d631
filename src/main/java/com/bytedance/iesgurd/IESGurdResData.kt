package com.bytedance.iesgurd

import java.io.InputStream

/**
 * loader 获取资源的结果及其来源
 */
data class IESGurdResData(
    val error: IESGurdResError? = null,
    val resFrom: IESGurdResFrom = IESGurdResFrom.NONE,
    val id: Long = 0,
    val path: String? = null,
    var data: InputStream? = null
)
