// Stands in for the offline-package SDK's cache of update packages (com.bytedance.geckox.UpdatePackageCache):
// the packages the last server check returned, per access key and channel. No package server is set
// here, so no check returns one and the cache stays empty.
package com.bytedance.geckox

import com.bytedance.geckox.model.UpdatePackage
import java.util.concurrent.ConcurrentHashMap

object UpdatePackageCache {
    private val packages: MutableMap<String, MutableMap<String, UpdatePackage>> = ConcurrentHashMap()

    fun getAllUpdatePackages(): Map<String, Map<String, UpdatePackage>> = packages

    fun getUpdatePackage(accessKey: String, channel: String): UpdatePackage? = packages[accessKey]?.get(channel)
}
