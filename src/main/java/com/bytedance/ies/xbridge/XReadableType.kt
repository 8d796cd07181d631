/*
 * Tags a bridge value so readers pick the matching getter.
 */
package com.bytedance.ies.xbridge

/** The kind of a value read from a bridge map or array. */
enum class XReadableType {
    Null,
    Boolean,
    Int,
    Number,
    String,
    Map,
    Array
}
