/*
 * Forwards each ResourceInfo unchanged to the wrapped success callback.
 */
package com.bytedance.ies.bullet.lynx

import com.bytedance.ies.bullet.service.base.ResourceInfo

internal class ResourceSuccessAdapter(
        private val onSuccess: (ResourceInfo) -> Unit
) : (ResourceInfo) -> Unit {
    override fun invoke(resourceInfo: ResourceInfo) = onSuccess(resourceInfo)
}
