// Stands in for the bridge SDK's package channel info (absent here): whether an update is due,
// and the local package's size and version when known.
package com.bytedance.sdk.xbridge.cn.runtime.depend

class GeckoInfo(val needUpdate: Boolean) {
    var totalSize: Number? = null
    var version: String? = null
}
