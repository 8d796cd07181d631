/*
 * Payload for IesGurdObserver.onUpdateInfo, carrying a channel's new and previous version.
 */
package com.bytedance.iesgurd

data class IESGurdObserverUpdateInfo(
    val accessKey: String,
    val channel: String,
    val version: Long,
    val oldVersion: Long
)
