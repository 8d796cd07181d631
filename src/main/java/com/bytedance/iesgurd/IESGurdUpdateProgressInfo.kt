/*
 * Reports a channel's update progress as current size against total size.
 */
package com.bytedance.iesgurd

data class IESGurdUpdateProgressInfo(
    val accessKey: String,
    val channel: String,
    val totalSize: Long,
    val currentSize: Long
)
