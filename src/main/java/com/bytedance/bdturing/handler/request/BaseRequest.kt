/*
 * Shared base for verification requests. Each subclass supplies its code, timeout, path and extra
 * parameters, and buildQuery joins them into one query string.
 */
package com.bytedance.bdturing.handler.request

import android.app.Activity
import com.bytedance.bdturing.query.QueryBuilder
import com.bytedance.bdturing.utils.QueryUtils

abstract class BaseRequest {
    var activity: Activity? = null

    val isCancelable = false

    open var isPopDisabled = false

    abstract val requestCode: Int

    abstract val timeout: Int

    abstract val path: String?

    abstract fun appendParams(queryBuilder: StringBuilder)

    private val preload = false

    var requestTag: String = ""

    var isAutoDismiss: Boolean = true

    var isVerifyEnabled = true

    /**
     * Starts from QueryBuilder's base query for requestCode, path and activity, then lets the
     * subclass append its own parameters last.
     */
    fun buildQuery(): String {
        val queryBuilder = QueryBuilder.create(requestCode, path, activity)
        if (preload) {
            QueryUtils.appendParam(queryBuilder, "preload", 1)
        }
        appendParams(queryBuilder)
        return queryBuilder.toString()
    }
}
