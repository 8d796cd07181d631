package com.bytedance.ies.stark.util

object StarkStringUtils {

    /**
     * Returns true if string contains given query (case insensitive)
     *
     * @param string String to search in
     * @param query Query to search within string
     */
    fun containsIgnoreCase(string: String?, query: String?): Boolean {
        // A null query counts as found and returns true, while a null string returns false even
        // when the query is null.
        return string?.contains(query ?: return true, ignoreCase = true) ?: false
    }

    /**
     * Returns true if string contains given query (case insensitive) alternative implementation
     *
     * @param str String to search in
     * @param query Query to search within string
     * @param startIndex start index of this string
     */
    fun matchesIgnoreCase(str: String, query: String, startIndex: Int): Boolean {
        // Passing true as the third argument makes the search ignore case; a startIndex past the
        // end finds nothing.
        return str.indexOf(query, startIndex, true) != -1
    }


}
