/*
 * Compresses a bitmap at quality 100 into a content-resolver stream and reports success as a
 * boolean instead of throwing.
 */
package com.bytedance.lifeservice.crm.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

/**
 * Writes pictures into media store entries.
 */
object MediaUtils {

    /** Writes the bitmap as a JPEG into the entry at uri; false when the entry cannot be opened or written. */
    fun saveBitmap(context: Context, bitmap: Bitmap, uri: Uri?): Boolean {
        uri ?: return false
        return runCatching {
            // use closes the stream; a null stream yields false, and any exception is caught and
            // mapped to false.
            context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) } ?: false
        }.getOrDefault(false)
    }
}
