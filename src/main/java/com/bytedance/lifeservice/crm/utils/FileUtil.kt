/*
 * Copies an input stream into a file, creating missing parent directories first. It also holds
 * fixed header byte arrays for common image formats and an ImageType enum.
 */
package com.bytedance.lifeservice.crm.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtil {

    private val JPG_HEADER: ByteArray = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())
    private val PNG_HEADER: ByteArray = byteArrayOf(
        0x89.toByte(),
        0x50.toByte(),
        0x4E.toByte(),
        0x47.toByte(),
        0x0D.toByte(),
        0x0A.toByte(),
        0x1A.toByte(),
        0x0A.toByte()
    )
    @Suppress("SpellCheckingInspection")
    private val GIF87A_HEADER: ByteArray = byteArrayOf(
        0x47.toByte(),
        0x49.toByte(),
        0x46.toByte(),
        0x38.toByte(),
        0x37.toByte(),
        0x61.toByte()
    )
    @Suppress("SpellCheckingInspection")
    private val GIF89A_HEADER: ByteArray = byteArrayOf(
        0x47.toByte(),
        0x49.toByte(),
        0x46.toByte(),
        0x38.toByte(),
        0x39.toByte(),
        0x61.toByte()
    )


    @Throws(IOException::class)
    fun copyStreamToFile(inputStream: InputStream, outputFile: File): Boolean {
        // A missing parent directory is created. If the directory exists, createNewFile runs, and
        // it does nothing when the file is already there.
        outputFile.parent?.let { files ->
            val downloadPathFile = File(files)
            if (!downloadPathFile.exists()) {
                downloadPathFile.mkdirs()
            } else {
                outputFile.createNewFile()
            }
        }
        // Opening the stream truncates any existing file, so old content is replaced, not appended
        // to.
        val outputStream: OutputStream = FileOutputStream(outputFile)
        val buffer = ByteArray(1024)
        var readCount = 0
        return try {
            // Reads up to 1024 bytes at a time and writes only readCount bytes. read returns -1 at
            // end of stream, which ends the loop with true.
            do {
                readCount = inputStream.read(buffer)
                if (readCount == -1) {
                    break
                }
                outputStream.write(buffer, 0, readCount)
            } while (true)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            // Both streams are closed whether the copy succeeded or not, so the caller must not
            // reuse inputStream afterwards.
            try {
                inputStream.close()
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    //ImageType
    enum class ImageType {
        UNKNOWN,
        JPG,
        PNG,
        GIF
    }
}
