// Stands in for the bullet container SDK's CDN downloader; no CDN download runs
// here, so each request ends failed.
package com.bytedance.ies.bullet.kit.resourceloader

import com.bytedance.ies.bullet.service.base.resourceloader.config.ICdnDownloadDepender
import com.bytedance.ies.bullet.service.base.resourceloader.config.ResourceLoadListener
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig

/**
 * A downloader that fetches nothing: each request fails at once through its listener with a
 * message naming the url.
 */
class CdnDownloadDepender : ICdnDownloadDepender {
    override fun downloadResourceFile(url: String?, flag: Boolean, config: TaskConfig?, listener: ResourceLoadListener?) {
        // A null listener hears nothing; a null url appears as null in the message.
        listener?.onFailed("no CDN downloader for $url")
    }
}
