// Stands in for the bridge SDK's protocol callback (com.bytedance.sdk.xbridge.cn.protocol, absent here):
// takes a call's result.
package com.bytedance.sdk.xbridge.cn.protocol

interface ProtocolCallback<T> {
    fun onResult(result: T)
}
