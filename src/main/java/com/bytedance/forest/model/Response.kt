package com.bytedance.forest.model

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * The outcome of a load: whether it found the resource and the file that holds it.
 */
class Response(val isSucceed: Boolean, val filePath: String?) {
    fun provideInputStream(): InputStream? = filePath?.let { FileInputStream(File(it)) }
}
