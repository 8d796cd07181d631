/*
 * Wraps one container id, which may be null, and exposes it through a getter.
 */
package com.bytedance.ies.bullet.service.base.resourceloader.config

/** The container a load is made for. */
class ContainerInfo(private val containerId: String?) {
    fun getContainerId() = containerId
}
