/*
 * BulletResourceLoader calls hookUrl on every hook in turn, each getting the previous result, then
 * onLoadStart, then onLoadSuccess or onLoadFailed with the same ResourceInfo.
 */
package com.bytedance.ies.bullet.kit.resourceloader.hook

import android.net.Uri
import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig

/** A hook on the resource loader: may rewrite a load's url and options first, then hears how it went. */
interface ResourceLoaderHook {
    fun hookUrl(url: String, config: TaskConfig): Uri

    fun onLoadStart(resInfo: ResourceInfo, taskConfig: TaskConfig)

    fun onLoadSuccess(resInfo: ResourceInfo, taskConfig: TaskConfig)

    fun onLoadFailed(resInfo: ResourceInfo, taskConfig: TaskConfig, e: Throwable)
}
