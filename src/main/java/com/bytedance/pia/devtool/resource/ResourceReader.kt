/*
 * Helpers for reading text from raw resources or streams and for checking whether an object has a
 * method of a given name.
 */
package com.bytedance.pia.devtool.resource

import android.content.res.Resources

import com.bytedance.ies.stark.framework.Stark

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object ResourceReader {

    /**
     * Each line gets a trailing newline. With no application, or after a read error, the text read
     * so far is returned, possibly empty.
     */
    fun readRawResource(resId: Int): String {
        val sb = StringBuilder()
        Stark.getApplication()?.resources?.let { resources: Resources ->
            resources.openRawResource(resId)?.let { inputStream: InputStream ->
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(InputStreamReader(inputStream))
                    var line: String?
                    while (
                        reader.readLine().also {
                            line = it
                        } != null
                    ) {
                        sb.append(line).append("\n")
                    }
                } catch (e: Exception) {
                } finally {
                    reader?.close()
                }
            }
        }
        return sb.toString()
    }

    /**
     * Lines are joined without separators, so line breaks are lost; this method closes the input
     * stream.
     */
    fun readStream(inputStream: InputStream) : String {
        val sb = StringBuilder()
        val reader = BufferedReader(InputStreamReader(inputStream))
        try {
            var line: String?
            while (
                reader.readLine().also { line = it } != null
            ) {
                sb.append(line)
            }
        } catch (e: Exception) {
        } finally {
            inputStream.close()
        }
        return sb.toString()
    }

    /**
     * Looks only at public methods, inherited ones included, and matches by name alone, so any
     * overload counts.
     */
    fun hasMethod(instance: Any, methodName: String): Boolean {
        val method = instance::class.java.methods.find {
            methodName == it.name
        }
        return method != null
    }
}
