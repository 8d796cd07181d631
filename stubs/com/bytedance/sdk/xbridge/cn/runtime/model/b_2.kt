// Stands in for the bridge SDK's settings key model (absent here): the key a page asks the host's
// settings for.
package com.bytedance.sdk.xbridge.cn.runtime.model

class b_2(private val key: String) {
    fun a(): String = key
}
