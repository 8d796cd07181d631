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
            // copy failures are ignored; the uri is still returned
        }
        // The scan broadcast still goes out when the copy failed, since exceptions above are
        // swallowed.
        if (MediaFileHelper.needsMediaScan(context, uri)) context.sendBroadcast(
            Intent(
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri
            )
        )
        return uri
    }
}
