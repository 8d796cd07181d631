// Stands in for the bridge auth SDK's entry (shrunk name `c_2`): it keeps the host the app hands it.
package com.bytedance.sdk.xbridge.cn.auth

class c_2 {
    companion object a {
        @Volatile
        var host: g? = null
            private set

        fun a(host: g) {
            this.host = host
        }
    }
}
