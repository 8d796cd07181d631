// Stands in for the hybrid kit's resource loader task config (com.bytedance.lynx.hybrid.resource.config):
// the switches and gecko package of one load.
package com.bytedance.lynx.hybrid.resource.config

class TaskConfig {
    var disableAssetsLoader = false
    var useCdnLoader = true
    var disableOffline = false
    var enableCached = true
    var customParams: Map<String, Any>? = null
    var resTag: String? = null
    var group: String? = null
    var hybridContext: HybridContext? = null
    var accessKey: String? = null
    var channel: String? = null
    var bundle: String? = null
}

/** The container a load belongs to. */
class HybridContext(val containerId: String?)
