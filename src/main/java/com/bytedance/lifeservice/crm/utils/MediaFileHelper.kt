package com.bytedance.lifeservice.crm.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.IOException

/**
 * Files the app writes for the user: removing a cached file, copying one into the shared media
 * store (the album).
 */
object MediaFileHelper {

    /** Deletes the file at [path]; false when there was none to delete. */
    fun deleteFile(path: String?): Boolean = path != null && File(path).delete()

    /**
     * Copies the file at [path] into the media store's images ([isImage]) or videos as [mimeType],
     * under its own file name. The new entry's uri, or null (and no entry) when it cannot be made or
     * written.
     */
    fun copyToMediaStore(context: Context, path: String, isImage: Boolean, mimeType: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, File(path).name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }
        val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        val uri = resolver.insert(collection, values) ?: return null
        return try {
            val out = resolver.openOutputStream(uri) ?: throw IOException("no output for $uri")
            out.use { output -> File(path).inputStream().use { it.copyTo(output) } }
            uri
        } catch (e: IOException) {
            resolver.delete(uri, null, null)
            null
        }
    }
}
