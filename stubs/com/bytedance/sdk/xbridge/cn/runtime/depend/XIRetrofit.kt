// Stands in for the bridge SDK's retrofit handle (absent here): creates API services on a base URL.
package com.bytedance.sdk.xbridge.cn.runtime.depend

interface XIRetrofit {
    fun <T> create(service: Class<T>): T
}
