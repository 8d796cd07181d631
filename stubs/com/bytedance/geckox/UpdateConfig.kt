// Stands in for the offline-package SDK's update request settings (com.bytedance.geckox.UpdateConfig)
// and the result its listener hears.
package com.bytedance.geckox

import com.bytedance.iesgurd.IESGurdUpdatePriority

class UpdateConfig @JvmOverloads constructor(
    val groupType: String,
    val priority: IESGurdUpdatePriority? = null,
    val updateListener: ((UpdateResult) -> Unit)? = null
)

class UpdateResult(private val error: String?) {
    fun succeeded(): Boolean = error == null

    fun errorMessage(): String? = error
}
