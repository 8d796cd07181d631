// Stands in for the offline-package SDK's store of on-demand (lazy) packages (com.bytedance.geckox.LazyUpdateStore):
// the packages a server check returned for a later, business-triggered download, per access key and
// channel. No package server is set here, so none is returned and the store stays empty.
package com.bytedance.geckox

import com.bytedance.geckox.model.UpdatePackage
import java.util.concurrent.ConcurrentHashMap

object LazyUpdateStore {
    private val lazyPackages: MutableMap<String, MutableMap<String, UpdatePackage>> = ConcurrentHashMap()

    fun getLazyPackages(): Map<String, Map<String, UpdatePackage>> = lazyPackages
}
