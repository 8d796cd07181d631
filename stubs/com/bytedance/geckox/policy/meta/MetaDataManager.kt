// Stands in for the offline-package SDK's channel metadata manager (com.bytedance.geckox.policy.meta):
// the channels kept from expiry cleaning, each with the time the package loader last served a file of it.
package com.bytedance.geckox.policy.meta

import java.util.concurrent.ConcurrentHashMap

object MetaDataManager {
    private val metaData: MutableMap<String, Long> = ConcurrentHashMap()

    /** "accessKey/channel" -> last use in milliseconds. */
    @JvmStatic
    fun metaDataMap(): MutableMap<String, Long> = metaData
}
