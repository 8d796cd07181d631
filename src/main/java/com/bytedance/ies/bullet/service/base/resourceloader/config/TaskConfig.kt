// Stands in for the bullet container SDK's resource task options (where a resource may come from).
package com.bytedance.ies.bullet.service.base.resourceloader.config

class TaskConfig {
    var accessKey: String? = null
    var channel: String? = null
    var bundle: String? = null
}
