/*
 * Open base class with empty hooks for a load's start and finish, so subclasses override only what
 * they need.
 */
package com.bytedance.ies.stark.core.resource

open class ResourceLoaderClient {

    open fun onLoadStart(request: ResourceRequest) {
    }

    open fun onLoadFinish(response: ResourceResponse) {
    }
}
