/*
 * Null-safe checks on path strings. exists accepts files or folders, isFileExist accepts only
 * regular files, the two prefix checks look only at the text, and isValidPath may create the
 * parent folder as a side effect.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils

import java.io.File

/**
 * Checks on local file paths used by the media chooser.
 */
object PathUtils {

    @JvmStatic
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun isFileExist(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile

    /** A plain absolute path or a file: uri. */
    @JvmStatic
    fun isFilePath(path: String?): Boolean =
        !path.isNullOrEmpty() && (path.startsWith("/") || path.startsWith("file://"))

    /** A plain absolute path, with no scheme. */
    @JvmStatic
    fun isLocalPath(path: String?): Boolean = !path.isNullOrEmpty() && path.startsWith("/")

    /** A path a file can be written to: its folder exists or can be made. */
    @JvmStatic
    fun isValidPath(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        // A path with no parent, such as the root "/", is rejected.
        val parent = File(path).absoluteFile.parentFile ?: return false
        return parent.isDirectory || parent.mkdirs()
    }
}
