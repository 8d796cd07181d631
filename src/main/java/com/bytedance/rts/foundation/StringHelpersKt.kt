/*
 * String helpers with JavaScript-like index rules.
 */
package com.bytedance.rts.foundation

fun String.safeSlice(start: Int, end: Int): String {
    var effectiveStart = start
    var effectiveEnd = end

    // Checked before negatives are normalised, so a start at or past the length returns an empty
    // string.
    if (effectiveStart >= this.length) return ""

    // Negative indexes count from the end: "hello" with start -3 and end -1 gives start 2 and end
    // 4, which is "ll".
    if (effectiveStart < 0) effectiveStart += this.length
    if (effectiveStart < 0) effectiveStart = 0

    if (effectiveEnd < 0) effectiveEnd += this.length
    if (effectiveEnd > this.length) effectiveEnd = this.length

    // Also covers an end that is still negative after adjustment.
    if (effectiveStart >= effectiveEnd) return ""

    return this.slice(effectiveStart until effectiveEnd)
}


fun String.startsWith(searchString: String, position: Int? = null): Boolean {
    // A null position searches from index 0, with case-sensitive matching.
    return this.startsWith(searchString, position ?: 0, false)
}
