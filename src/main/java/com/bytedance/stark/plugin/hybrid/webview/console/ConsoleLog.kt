/*
 * One console message read from JSON with "type" and "data" fields. Setting type derives a numeric
 * level, and setting data builds a readable messageStr. Setting messageStr in turn derives a short
 * form of at most 100 characters, and getShowMessage picks the full or short text by expand.
 */
package com.bytedance.stark.plugin.hybrid.webview.console

import org.json.JSONArray
import org.json.JSONObject

class ConsoleLog {
    var _id: Long? = null

    var type: String? = null
        set(value) {
            field = value
            // The level is the position in LEVELS, e.g. "warn" → 3. An unknown or null type gives
            // -1, which is then stored as 0, the same as "log".
            level = LEVELS.indexOf(field)
            if (level == -1) {
                level = 0
            }
        }

    var level: Int = 0

    var data: JSONArray? = null
        set(value) {
            field = value
            if (value == null) {
                messageStr = ""
            } else {
                // Arrays and objects are printed with 2-space indent and start on a new line
                // unless first; plain values are followed by a tab. For example, ["a", 1, {"k":2}]
                // gives "a\t1\t" followed by a newline and the indented object.
                val sb = StringBuilder()
                var previousItem: Any? = null
                var i = 0
                val L = value.length()
                while (i < L) {
                    val item = value[i]
                    if (item is JSONArray) {
                        if (i != 0) {
                            sb.append("\n")
                        }
                        sb.append(item.toString(2))
                    } else if (item is JSONObject) {
                        if (i != 0) {
                            sb.append("\n")
                        }
                        sb.append(item.toString(2))
                    } else {
                        // A plain value after an array or object starts a new line so it does not
                        // run into the closing bracket.
                        if (previousItem is JSONArray || previousItem is JSONObject) {
                            sb.append("\n")
                        }
                        sb.append(item.toString())
                        sb.append("\t")
                    }
                    previousItem = item
                    i++
                }
                messageStr = sb.toString()
            }
        }

    var expand: Boolean = false

    // Setting the full message also refreshes the shortened form (first 100 chars)
    var messageStr: String? = null
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                // Null or empty text is stored as null, and messageShorStr keeps whatever it held
                // before.
                field = null
            } else {
                var message: String = value
                if (message.length > 100) {
                    message = message.substring(0, 100)
                }
                messageShorStr = message
            }
        }

    var messageShorStr: String? = null

    companion object {
        val LEVELS: List<String> = listOf(
            "log",
            "debug",
            "info",
            "warn",
            "error"
        )
    }

    /**
     * Fills this instance and returns it. A missing "type" becomes an empty string, so level 0;
     * missing or non-array "data" gives null data.
     */
    fun fromJSON(json: String): ConsoleLog {
        val jsonObject = JSONObject(json)
        type = jsonObject.optString("type")
        data = jsonObject.optJSONArray("data")
        return this
    }

    fun getShowMessage(): String? {
        return if (expand) messageStr else messageShorStr
    }

    /**
     * The length of the full message, or 0 when there is none.
     */
    fun size(): Int {
        return if (messageStr != null) messageStr!!.length else 0
    }
}
