package com.bytedance.lifeservice.crm.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import java.io.File
import java.io.FileInputStream

object MediaExporter {
    /**
     * 存到相册
     */
    fun saveToGallery(context: Context, path: String, isVideo: Boolean): Uri? {
        val name = File(path).name
        // The display name is the file's own name, e.g. "/x/clip.mp4" gives "clip.mp4".
        val uri = if (isVideo) MediaFileHelper.createVideoUri(context, name) else MediaFileHelper.createImageUri(
            context, name
        )
        // No gallery entry could be created, so nothing is copied and null is returned.
        if (uri == null) return null
        try {
            val output = context.contentResolver.openOutputStream(uri)
            MediaFileHelper.copyStream(FileInputStream(path), output)
            MediaFileHelper.onFileCopied(path)
        } catch (th: Throwable) {
            // on a copy failure the empty gallery entry is removed and null is returned
            runCatching { context.contentResolver.delete(uri, null, null) }
            return null
        }
        // The scan broadcast goes out only after the copy succeeded.
        if (MediaFileHelper.needsMediaScan(context, uri)) context.sendBroadcast(
            Intent(
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri
            )
        )
        return uri
    }
}
