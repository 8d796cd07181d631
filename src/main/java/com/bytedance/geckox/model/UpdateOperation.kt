/*
 * Holds the update state for one access key and channel: group, server package, versions and
 * timing, and channel statistics. copyStatistic transfers the statistics onto an UpdatePackage.
 */
package com.bytedance.geckox.model

class UpdateOperation(val accessKey: String, groupName: String?,channel:String) {
    var serverUpdatePackage: UpdatePackage? = null
    val channel: String
    val groupName: String?
    var updateVersion: Long? = null
    var localVersion: Long? = null
    var skipSmartDownload = false
    var timeUpdateStart = 0L
    var preTriggerChannel: String? = null
    var preAccessChannel: String? = null

    /**
     * Copies only the start time and the two pre-channel fields; the versions and
     * skipSmartDownload stay here.
     */
    fun copyStatistic(updatePackage: UpdatePackage) {
        updatePackage.timeUpdateStart = timeUpdateStart
        updatePackage.preAccessChannel = preAccessChannel
        updatePackage.preTriggerChannel = preTriggerChannel
    }

    override fun toString(): String {
        return "{accessKey:$accessKey,channel:$channel"
    }

    init {
        this.groupName = groupName
        this.channel = channel
    }
}
