/*
 * Copies the Forest response's file path and cache flag into the ResourceInfo fields once, at
 * construction.
 */
package com.bytedance.ies.bullet.forest

import android.net.Uri
import com.bytedance.forest.model.Response
import com.bytedance.ies.bullet.service.base.ResourceInfo

/** A resource Forest loaded, as the resource loader describes it: its file and whether it came from cache. */
class ForestResourceInfo(srcUri: Uri, val response: Response) : ResourceInfo(srcUri) {
    init {
        filePath = response.filePath
        isCache = response.isCache
    }
}
