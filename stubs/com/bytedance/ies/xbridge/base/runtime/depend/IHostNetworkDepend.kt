// Stands in for the xbridge runtime's host network contract (absent SDK): sends one request and
// hands back what came back (a failed connection as a response carrying its error).
package com.bytedance.ies.xbridge.base.runtime.depend

import com.bytedance.ies.xbridge.base.runtime.network.NetworkResponse

interface IHostNetworkDepend {
    fun request(
        method: String,
        url: String,
        headers: Map<String, String>,
        contentType: String?,
        body: ByteArray?,
        needAddCommonParams: Boolean
    ): NetworkResponse
}
