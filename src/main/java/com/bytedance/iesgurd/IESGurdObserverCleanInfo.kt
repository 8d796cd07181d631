/*
 * Payload for IesGurdObserver.onCleanInfo, identifying a channel by access key.
 */
package com.bytedance.iesgurd

data class IESGurdObserverCleanInfo(
    val accessKey: String,
    val channel: String
)
