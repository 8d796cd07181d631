// Stands in for the offline-package SDK's global settings model (com.bytedance.geckox.settings.model):
// what the settings server sends (no settings server is set here, so none is received).
package com.bytedance.geckox.settings.model

class GlobalConfigSettings {
    var resourceMeta: ResourceMeta? = null
    var reqMeta: ReqMeta? = null

    class ResourceMeta {
        var config: Config? = null
    }

    class Config {
        var prefix2AccessKey: Map<String, String>? = null
    }

    /** The request part: request queue, combined check-update settings and on-demand (lazy) channels per access key. */
    class ReqMeta {
        var queue: Any? = null
        var checkUpdate: Any? = null
        var lazy: Map<String, LazyItem>? = null
    }

    class LazyItem {
        var channels: List<String>? = null
    }
}
