package com.bytedance.lifeservice.crm.utils

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.bytedance.ies.ugc.aha.util.BitmapUtil
import java.io.FileInputStream
import java.io.InputStream

/**
 * Decodes a picture given as a content: uri or a file path, sampled down towards the target size.
 */
object BitmapLoader {

    fun decodeBitmap(resolver: ContentResolver, path: String, targetWidth: Int, targetHeight: Int): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(resolver, path).use { BitmapFactory.decodeStream(it, null, options) }
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, targetWidth, targetHeight)
        options.inJustDecodeBounds = false
        return open(resolver, path).use { BitmapFactory.decodeStream(it, null, options) }
    }

    private fun open(resolver: ContentResolver, path: String): InputStream? =
        if (path.startsWith("content://")) resolver.openInputStream(Uri.parse(path)) else FileInputStream(path)
}
