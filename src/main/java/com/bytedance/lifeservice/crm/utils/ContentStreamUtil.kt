package com.bytedance.lifeservice.crm.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Streams and paths of content: uris (gallery picks, camera output), the app's file provider
 * uris, and the pick/browse intents that produce or open them.
 */
object ContentStreamUtil {
    private const val AUTHORITY = "com.bytedance.lifeservice.crm.fileprovider"

    @JvmStatic
    fun openInputStream(context: Context, uri: Uri?): InputStream {
        if (uri == null) throw FileNotFoundException("uri is null")
        return context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
    }

    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, AUTHORITY, file)

    /** Local path of the uri: the file itself, the media store's path, or a copy in the cache. */
    @JvmStatic
    fun getFilePath(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) return null
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && it.moveToFirst() && !it.getString(index).isNullOrEmpty()) return it.getString(index)
            }
        }
        return runCatching {
            val file = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "content_${System.currentTimeMillis()}")
            openInputStream(context, uri).use { input -> file.outputStream().use { input.copyTo(it) } }
            file.absolutePath
        }.getOrNull()
    }

    /** Opens the system picker for images; the result comes back to the fragment if given. */
    @JvmStatic
    fun openAlbum(activity: Activity, fragment: Fragment?, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    /** Web content (http or https) that the app opens in its own container. */
    @JvmStatic
    fun isContentStreamUrl(url: String?): Boolean =
        url != null && (url.startsWith("http://", true) || url.startsWith("https://", true))
}
