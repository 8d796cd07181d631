/*
 * Wraps an Android `Cursor` so album queries can read columns by name without handling errors
 * themselves. Each typed getter resolves the column index through a per-name cache, then reads the
 * current row. Any failure is logged and turned into a zero or empty default. Callers step through
 * rows in the usual order: `moveToFirst`, then read while `isAfterLast` is false, calling
 * `moveToNext` after each row, and finally `close`.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.cursor

import android.database.Cursor
import com.bytedance.android.standard.tools.log.LevelLogger
import java.util.concurrent.ConcurrentHashMap

class AlbumCursorHolder(private val cursor: Cursor) {
    /**
     * The cache is filled lazily and never cleared. Its entries stay valid only because the
     * wrapped cursor never changes.
     */
    private val columnIndexCache = ConcurrentHashMap<String, Int>()

    fun getInt(columnName: String): Int {
        return try {
            // A column missing from the projection is cached as -1, so `getInt(-1)` throws on each
            // call. That failure is caught, logged, and returns 0 every time.
            this.cursor.getInt(getColumnIndex(columnName))
        } catch (th: Throwable) {
            LevelLogger.e("AlbumCursorHolder", "$columnName  $th")
            0
        }
    }

    fun getLong(columnName: String): Long {
        return try {
            this.cursor.getLong(getColumnIndex(columnName))
        } catch (th: Throwable) {
            LevelLogger.e("AlbumCursorHolder", "$columnName  $th")
            0L
        }
    }

    fun getString(columnName: String): String {
        return try {
            // A SQL NULL comes back as "", so callers cannot distinguish it from an empty stored
            // value.
            this.cursor.getString(getColumnIndex(columnName)) ?: ""
        } catch (th: Throwable) {
            LevelLogger.e("AlbumCursorHolder", "$columnName  $th")
            ""
        }
    }

    fun getDouble(columnName: String): Double {
        return try {
            this.cursor.getDouble(getColumnIndex(columnName))
        } catch (th: Throwable) {
            LevelLogger.e("AlbumCursorHolder", "$columnName  $th")
            0.0
        }
    }

    // column indexes are looked up once and cached by name
    private fun getColumnIndex(columnName: String): Int {
        val columnIndex = this.columnIndexCache[columnName]
        return if (columnIndex != null) {
            columnIndex
        } else {
            // `Cursor.getColumnIndex` returns -1 for an unknown name, and -1 is cached just like a
            // real index.
            val columnIndex = this.cursor.getColumnIndex(columnName)
            this.columnIndexCache[columnName] = columnIndex
            columnIndex
        }
    }

    fun close() {
        try {
            // Failures on close are only logged, so a caller never sees an exception from closing.
            this.cursor.close()
        } catch (th: Throwable) {
            LevelLogger.e("AlbumCursorHolder", th.toString())
        }
    }

    fun moveToFirst() {
        this.cursor.moveToFirst()
    }

    fun isAfterLast(): Boolean {
        return this.cursor.isAfterLast
    }

    fun moveToNext() {
        this.cursor.moveToNext()
    }

    companion object
}
