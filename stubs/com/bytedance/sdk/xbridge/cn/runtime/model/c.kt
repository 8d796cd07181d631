// Stands in for the bridge SDK's settings value model (absent here): one key with the JSON value
// the host found for it.
package com.bytedance.sdk.xbridge.cn.runtime.model

class c(val key: String, val value: Any?)
