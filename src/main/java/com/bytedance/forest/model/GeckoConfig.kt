package com.bytedance.forest.model

/**
 * The gecko side of a loader: the access key whose offline channels it reads, and who asks for them.
 */
class GeckoConfig @JvmOverloads constructor(
    val accessKey: String,
    val offlineDirName: String,
    val appId: String,
    val appVersion: String,
    val deviceId: String,
    val region: String,
    val isBoe: Boolean = false
)
