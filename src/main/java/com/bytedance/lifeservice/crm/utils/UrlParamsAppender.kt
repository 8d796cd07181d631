/*
 * Returns the url with each entry of a JSON object appended as a query parameter, or the url
 * unchanged when there are no params.
 */
package com.bytedance.lifeservice.crm.utils

import android.net.Uri
import android.text.TextUtils
import com.bytedance.lifeservice.crm.utils.json.toStringMap
import org.json.JSONObject

object UrlParamsAppender {

    private var FLAG_ON = "1"
    private var FLAG_OFF = "0"

    fun appendParams(url: String, params: JSONObject?): String {
        var newUrl: String = url
        // A null params turns into the string "null", which is not empty, so the null check is
        // what guards null. An empty object is "{}", which passes. When toStringMap gives null,
        // the url is returned as it came.
        if (!TextUtils.isEmpty(params.toString()) && params != null) {
            params.toStringMap()?.let {
                newUrl = Uri.parse(newUrl).buildUpon().appendQueryParameters(it).toString()
            }
        }
        return newUrl
    }
}
