// Stands in for the offline-package SDK's channel update request (com.bytedance.geckox.UpdateParams)
// and the status its callback hears.
package com.bytedance.geckox

import com.bytedance.iesgurd.IESGurdUpdatePriority

class UpdateParams @JvmOverloads constructor(
    val appId: String,
    val accessKey: String,
    val channels: List<String>,
    val updatePriority: IESGurdUpdatePriority? = null,
    val isLazyUpdate: Boolean = false,
    val callback: ((UpdateStatus) -> Unit)? = null
)

/** `enabled` is true for a finished update; the name says which status it is. */
enum class UpdateStatus(val enabled: Boolean) {
    SUCCESS(true),
    NO_PACKAGE_SERVER(false)
}
