// Stands in for the offline-package SDK's built-in package provider (com.bytedance.geckox.bundle): the
// built-in packages sit unpacked under <files dir>/gecko_build_in/<accessKey>/<channel>/<version>/; it
// answers the newest version's folder, or a file of it.
package com.bytedance.geckox.bundle

import android.content.Context
import com.bytedance.geckox.utils.ResLoadUtils
import java.io.File

class BundleResult(val path: String?, val version: Long?, val error: String?)

object BundleProvider {
    fun get(context: Context, accessKey: String, channel: String): BundleResult {
        val root = File(context.filesDir, "gecko_build_in")
        val version = ResLoadUtils.innerGetLatestChannelVersion(root, accessKey, channel)
            ?: return BundleResult(null, null, "no built-in package of $accessKey/$channel")
        return BundleResult(ResLoadUtils.getChannelPath(root, accessKey, channel, version), version, null)
    }

    fun get(context: Context, accessKey: String, channel: String, bundle: String): BundleResult {
        val result = get(context, accessKey, channel)
        val file = File(result.path ?: return result, bundle)
        return if (file.isFile) BundleResult(file.path, result.version, null)
        else BundleResult(null, result.version, "no $bundle in $accessKey/$channel")
    }
}
