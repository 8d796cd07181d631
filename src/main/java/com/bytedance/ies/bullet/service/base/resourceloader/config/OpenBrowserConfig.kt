package com.bytedance.ies.bullet.service.base.resourceloader.config

/** The container a load is made for. */
class OpenBrowserConfig(private val containerId: String?) {
    fun getContainerId() = containerId
}
