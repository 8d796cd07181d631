// Stands in for the offline-package SDK's access recorder (com.bytedance.geckox.policy.access): the
// channels a page accessed ("accessKey@channel" with the channels it was reached from) and the previous
// and current one, for access-triggered updates. Nothing in the build reports an access, so it holds none.
package com.bytedance.geckox.policy.access

import java.util.concurrent.ConcurrentHashMap

object AccessChannelRecorder {
    private val accessChannels: MutableMap<String, List<String>> = ConcurrentHashMap()
    var previousChannel: String? = null
        private set
    var currentChannel: String? = null
        private set

    fun getAccessChannels(): Map<String, List<String>> = accessChannels
}
