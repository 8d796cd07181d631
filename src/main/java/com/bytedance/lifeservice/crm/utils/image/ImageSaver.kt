/*
 * Copies an image found by content URI into a new JPEG in the app's cache directory. The image is
 * decoded into a bitmap through the application context's ContentResolver and then compressed to a
 * temp file named with a timestamp. Callers always get back a string they can use, unless the URI
 * is null.
 */
package com.bytedance.lifeservice.crm.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.bytedance.ies.ugc.appcontext.AppContextManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date

object ImageSaver {
    // Returns the path of the saved JPEG, or the uri string itself when saving fails.
    fun saveUriAsJpeg(uri: Uri?): String? {
        if (uri == null) return null
        var ins: InputStream? = null
        try {
            ins = AppContextManager.getApplicationContext().getContentResolver().openInputStream(uri)
            // If the stream can't be decoded, img is null, so the compress call throws and the
            // catch block returns the URI string.
            val img = BitmapFactory.decodeStream(ins)
            val name = createTempImageFile(AppContextManager.getApplicationContext()).absolutePath
            // Compresses at quality 100; use closes the output stream even if compress throws, and
            // a false result falls back to the URI string.
            return if (FileOutputStream(name).use { img.compress(Bitmap.CompressFormat.JPEG, 100, it) }) {
                name
            } else {
                uri.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return uri.toString()
        } finally {
            try {
                ins?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    @Throws(IOException::class)
    fun createTempImageFile(ctx: Context): File {
        val timeStamp = SimpleDateFormat("yyyy-MMdd_HHmmss").format(Date())
        val imageFileName = "Dou_fsm_$timeStamp"
        val storageDir = ctx.cacheDir
        // createTempFile adds random characters between prefix and suffix, so two calls in the
        // same second still get different files; it throws IOException if the file can't be
        // created.
        return File.createTempFile(imageFileName, ".jpg", storageDir)

    }

}
