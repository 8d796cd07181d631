// Stands in for the bridge auth SDK's entry: it keeps the host the app hands it.
package com.bytedance.sdk.xbridge.cn.auth

class BridgeAuth {
    companion object {
        /**
         * Volatile, so readers on any thread see the host init last assigned; it is null before
         * init.
         */
        @Volatile
        var host: BridgeAuthHost? = null
            private set

        fun init(host: BridgeAuthHost) {
            this.host = host
        }
    }
}
