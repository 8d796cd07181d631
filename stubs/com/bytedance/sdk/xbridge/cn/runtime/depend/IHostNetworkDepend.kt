// Stands in for the bridge SDK's host network contract (absent here): the host's retrofit and the
// common API params it adds to requests (none unless the host says).
package com.bytedance.sdk.xbridge.cn.runtime.depend

interface IHostNetworkDepend {
    fun createRetrofit(baseUrl: String, flag: Boolean): XIRetrofit

    fun getAPIParams(): Map<String, Any>? = null
}
