/*
 * Makes a local copy of the media behind a content Uri under the app's external files directory
 * and reuses that copy on later calls. getLocalCopyPath builds a path from the Uri that is the
 * same on every call, and only when that path is rejected or the file there is empty does
 * copyUriToFile stream the Uri's content into it. The nested filter and its helper check whether
 * an image known only by a local Uri still has its file on disk.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.lifeservice.crm.mediachooser.baseui.Image
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import kotlin.io.copyTo

object MediaFileCopier {


    fun getLocalCopyPath(context: Context, uri: Uri): String {
        val localPath = buildCopyFilePath(context, uri)
        var targetPath: String = localPath
        val originFile = File(localPath)
        // File.length() is 0 for a missing file, so a missing or empty earlier copy triggers a
        // fresh copy.
        if (!PathUtils.isValidPath(targetPath) || originFile.length() <= 0) {
            targetPath = copyUriToFile(context, uri, originFile)
        }
        return targetPath
    }

    private fun copyUriToFile(context: Context, uri: Uri, originFile: File): String {
        val originPath = originFile.absolutePath
        val targetPath = originPath
        try {
            // Failures inside createFileSafely are logged, not thrown, so copying still proceeds.
            createFileSafely(originFile)
            val fd = context.contentResolver.openFileDescriptor(uri, "r")
            if (fd != null) {
                SystemClock.currentThreadTimeMillis()
                val fileDescriptor = fd.fileDescriptor
                var inputStream: FileInputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    inputStream = FileInputStream(fileDescriptor)
                    outputStream = FileOutputStream(originFile)
                    inputStream.copyTo(outputStream)
                } catch (e: Exception) {
                    // A partial copy is deleted so that a later call sees length 0 and copies
                    // again.
                    originFile.delete()
                } finally {
                    inputStream?.close()
                    outputStream?.close()
                }
            }
            fd?.close()
        } catch (e: Exception) {
            originFile.delete()
        }
        return if (PathUtils.isValidPath(targetPath)) {
            targetPath
        } else {
            ""
        }
    }

    private fun getCopyDir(context: Context, isVideo: Boolean): String {
        var copyDir = ""
        val dir: File? = context.getExternalFilesDir(null)
        if (dir != null && dir.exists()) {
            // Yields a path such as <external files dir>/mediachooser/copy/image/ with a trailing
            // slash, so file names can be appended directly; it stays empty when the external
            // directory is unavailable.
            copyDir = dir.absolutePath + "/mediachooser/copy/" + if (isVideo) "video/" else "image/"
            val file = File(copyDir)
            file.mkdirs()
        }
        return copyDir
    }

    private fun buildCopyFilePath(context: Context, uri: Uri, genUrl: String? = null): String {
        val path = uri.lastPathSegment ?: System.currentTimeMillis().toString()
        var fileName: String = path
        fileName = fileName.replace("/", "")
        // avoid file name too long
        if (fileName.length > 17) {
            // Example: lastPathSegment "abcdefghijklmnopqrstuvwxyz.jpg" (30 chars) keeps its last
            // 17, "nopqrstuvwxyz.jpg", and becomes "<32 hex digest>_nopqrstuvwxyz.jpg"; the digest
            // keeps Uris with equal tails apart.
            fileName = fileName.substring(fileName.length - 17)
        }
        fileName = uriDigest(uri) + "_" + fileName
        // Copies always go to the image directory; with no directory the whole path is empty.
        var copyDir: String? = getCopyDir(context, false)
        if (TextUtils.isEmpty(copyDir)) {
            copyDir = null
        }
        var path2 = ""
        if (copyDir != null) {
            var suffix = ""
            if (genUrl != null) {
                suffix = getFileExtension(genUrl)
            }
            path2 = copyDir + fileName + suffix
        }
        return path2
    }


    private fun uriDigest(uri: Uri): String {
        val bytes = MessageDigest.getInstance("MD5").digest(uri.toString().toByteArray())
        // Each byte becomes two lowercase hex digits, so the MD5 digest gives 32 characters.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun getFileExtension(url: String?): String {
        if (url == null) {
            return ""
        }
        var suffix: String? = null
        val lastSlashIndex = url.lastIndexOf("/")
        if ((url.indices - 1).contains(lastSlashIndex)) {
            suffix = "." + url.subSequence(lastSlashIndex + 1, url.length)
        }
        return suffix ?: ""
    }

    object ImageExistsFilter : Function1<Image, Boolean> {
        override fun invoke(image: Image): Boolean {
            // Returns true for images whose local-only file is missing.
            return !checkImageExists(image)
        }
    }

    private fun checkImageExists(image: Image): Boolean {
        // Only images with no url and a non-empty local_uri are checked on disk; all others count
        // as existing.
        if (TextUtils.isEmpty(image.url) && !TextUtils.isEmpty(image.local_uri)) {
            val localPath = image.local_uri.removePrefix("file://")
            return File(localPath).exists()
        } else {
            return true
        }
    }
}
