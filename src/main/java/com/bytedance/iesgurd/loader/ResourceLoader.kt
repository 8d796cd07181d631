/*
 * Turns a request into either an open stream on a local file or an error result, and passes one
 * result to the callback per start. startSync loads on the caller's thread; startAsync starts a
 * new thread on each call, so the callback runs on that thread.
 */
package com.bytedance.iesgurd.loader

import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.utils.ResLoadUtils
import com.bytedance.iesgurd.IESGurdResData
import com.bytedance.iesgurd.IESGurdResError
import com.bytedance.iesgurd.IESGurdResFrom
import com.bytedance.iesgurd.IESGurdResParams
import java.io.File
import java.io.FileInputStream

/**
 * Loads one file of a channel's newest local package (<root>/<accessKey>/<channel>/<version>/<bundle>);
 * the root is the params' or the access key's registered folder. No CDN host is set, so a miss that may
 * fall back to the CDN reports a CDN error too.
 */
class ResourceLoader(
    private val params: IESGurdResParams,
    private val callback: (IESGurdResData) -> Unit
) {
    fun startSync() {
        callback(load())
    }

    fun startAsync() {
        Thread { startSync() }.start()
    }

    private fun load(): IESGurdResData {
        // rootDir in the params wins over the access key's registered folder; when neither is
        // present the result is code 1.
        val root = (params.rootDir ?: GeckoGlobalManager.inst().getAccessKeyDir(params.accessKey))?.let { File(it) }
            ?: return fail(1, "access key ${params.accessKey} not registered")
        val version = ResLoadUtils.innerGetLatestChannelVersion(root, params.accessKey, params.channel)
            ?: return fail(2, "no local package of ${params.channel}")
        val file = File(ResLoadUtils.getChannelPath(root, params.accessKey, params.channel, version), params.bundle)
        // A missing entry, or a directory with that name, gives code 3.
        if (!file.isFile) return fail(3, "no ${params.bundle} in ${params.channel}")
        // Nothing here closes the stream, so the receiver of the result has to.
        return IESGurdResData(resFrom = IESGurdResFrom.OFFLINE, id = version, path = file.path, data = FileInputStream(file))
    }

    private fun fail(code: Int, message: String): IESGurdResData {
        val error = IESGurdResError(code, message)
        // Example: onlyOffline false and no local version give code 2 with cdnCode -1; with
        // onlyOffline true the CDN fields stay unset.
        if (!params.onlyOffline) {
            error.cdnCode = -1
            error.cdnMessage = "no CDN host"
        }
        return IESGurdResData(error = error)
    }
}
