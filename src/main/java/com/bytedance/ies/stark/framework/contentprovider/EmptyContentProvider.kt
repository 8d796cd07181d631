/*
 * Answers every query, insert, delete and update with nothing (null cursors, null types and uris,
 * zero rows). onCreate, which the platform still leaves abstract, is left to subclasses.
 */
package com.bytedance.ies.stark.framework.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * A provider that holds no data: used only to be started with the process.
 */
abstract class EmptyContentProvider : ContentProvider() {
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    /**
     * Zero tells the caller that no rows were deleted or updated.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
