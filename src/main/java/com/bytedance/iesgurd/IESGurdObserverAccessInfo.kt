/*
 * Payload for IesGurdObserver.onAccessInfo, naming an access key, channel and version.
 */
package com.bytedance.iesgurd

data class IESGurdObserverAccessInfo(
    val accessKey: String,
    val channel: String,
    val version: Long
)
