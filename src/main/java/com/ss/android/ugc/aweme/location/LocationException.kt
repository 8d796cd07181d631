package com.ss.android.ugc.aweme.location

import java.io.Serializable

/**
 * 获取异常序列化
 */
data class LocationException(val code: String? = null, val causes: List<Throwable>? = null, val detailMessage: String? = null) : Serializable {

}
