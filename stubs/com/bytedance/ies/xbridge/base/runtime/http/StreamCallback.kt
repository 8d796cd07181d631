// Stands in for the xbridge runtime's raw response callback (absent SDK).
package com.bytedance.ies.xbridge.base.runtime.http

import com.bytedance.ies.xbridge.base.runtime.network.NetworkResponse

interface StreamCallback {
    fun onResponse(response: NetworkResponse?)
}
